/*
 * Reads per-level physics settings from Sable's DimensionPhysicsData: gravity, drag, and a
 * pressure curve. Drag and pressure values come from the level's own config when present and
 * otherwise from the dimension default, which must supply them. It also holds two plain numeric
 * constants.
 */
package com.elrobex.betterdiagram.index;

import dev.ryanhcode.sable.physics.config.dimension_physics.BezierResourceFunction;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysics;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;

import net.minecraft.world.level.Level;

import org.joml.Vector3dc;

public interface SomeConstants {
    float ropePointMass=.35F;
    int DIAGRAM_TOGGLE_SIZE=11;
    static double gravityScalar(Level level) {
        // Magnitude only, so a gravity vector of (0, -9.81, 0) gives 9.81.
        return gravityVector(level).length();
    }

    static Vector3dc gravityVector(Level level) {
        return DimensionPhysicsData.getGravity(level);
    }

    public static float universalDrag(Level level) {
        DimensionPhysics physics = DimensionPhysicsData.of(level);
        DimensionPhysics defaultPhysics = DimensionPhysicsData.getDefault(level);
        // The default's Optional is fetched eagerly but only unwrapped when the level has no
        // value; if both are empty, orElseThrow throws NoSuchElementException.
        return physics.universalDrag().orElseGet(defaultPhysics.universalDrag()::orElseThrow);
    }

    static PressureCurve getPressureCurve(Level level) {
        DimensionPhysics physics = DimensionPhysicsData.of(level);
        DimensionPhysics defaultPhysics = DimensionPhysicsData.getDefault(level);
        double pressure=physics.basePressure().orElseGet(defaultPhysics.basePressure()::orElseThrow);
        BezierResourceFunction curve=physics.pressureFunction().orElseGet(defaultPhysics.pressureFunction()::orElseThrow);
        return new PressureCurve(
                pressure,
                curve
        );
    }
    record PressureCurve(double pressure,BezierResourceFunction curve) {
        public float floatPressureAt(float y){
            // Scales base pressure by the curve at height y, for example pressure 2.0 and a curve
            // value of 0.5 gives 1.0, narrowed to float.
            return (float) (pressure*curve.evaluateFunction(y));
        }
    }
}
