// Stand-in for Sable's DimensionPhysicsData, written for this project.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import java.util.List;
import java.util.Optional;

import net.minecraft.world.level.Level;

import org.joml.Vector2d;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The physics settings of the dimensions. The overworld is the default dimension and sets every
 * value; other dimensions set none in the stand-in.
 */
public class DimensionPhysicsData {
    private static final DimensionPhysics OVERWORLD = new DimensionPhysics(
            Optional.of(new Vector3d(0, -9.81, 0)),
            Optional.of(1.0),
            Optional.of(new BezierResourceFunction(List.of(
                    new Vector2d(-64, 1.1),
                    new Vector2d(128, 1.0),
                    new Vector2d(320, 0.5),
                    new Vector2d(640, 0.0)))),
            Optional.of(0.1f));

    public static DimensionPhysics of(Level level) {
        return OVERWORLD;
    }

    public static DimensionPhysics getDefault(Level level) {
        return OVERWORLD;
    }

    public static Vector3dc getGravity(Level level) {
        return OVERWORLD.gravity().orElseThrow();
    }

    /**
     * Gravity at a position; it is the same everywhere in a dimension.
     */
    public static Vector3d getGravity(Level level, Vector3dc position) {
        return new Vector3d(getGravity(level));
    }

    /**
     * The base pressure scaled by the pressure curve at the position's height.
     */
    public static double getAirPressure(Level level, Vector3dc position) {
        return OVERWORLD.basePressure().orElseThrow() * OVERWORLD.pressureFunction().orElseThrow().evaluateFunction(position.y());
    }
}
