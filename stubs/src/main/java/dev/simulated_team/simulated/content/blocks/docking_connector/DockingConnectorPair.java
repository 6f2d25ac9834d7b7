// Stand-in for Simulated's DockingConnectorPair, written for this project.
package dev.simulated_team.simulated.content.blocks.docking_connector;

import dev.simulated_team.simulated.content.blocks.redstone_magnet.SimMagnet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

/**
 * Two docking connectors of a level, by position, that pull each other face to face.
 */
public class DockingConnectorPair {
    /**
     * The turn the second magnet should have relative to the first when docked: half a turn about
     * x, so that their faces meet. Set by getRelativeOrientationDifference.
     */
    private Quaterniond target = new Quaterniond();

    public DockingConnectorPair(@Nullable Level level, @Nullable BlockPos first, @Nullable BlockPos second) {
    }

    /**
     * How far the second magnet is turned from where docking wants it, as XYZ Euler angles
     * written into anglesIn: the rotation from first * target to second.
     */
    private Vector3d getRelativeOrientationDifference(SimMagnet firstMagnet, SimMagnet secondMagnet, Vector3d anglesIn) {
        target = new Quaterniond().rotationX(Math.PI);
        Quaterniond wanted = new Quaterniond(firstMagnet.getOrientation()).mul(target);
        Quaterniond difference = wanted.conjugate().mul(secondMagnet.getOrientation());
        return difference.getEulerAnglesXYZ(anglesIn);
    }
}
