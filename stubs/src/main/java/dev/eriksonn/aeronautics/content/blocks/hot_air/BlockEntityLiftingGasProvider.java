// Stand-in for Aeronautics' BlockEntityLiftingGasProvider, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air;

import net.minecraft.world.phys.Vec3;

/**
 * A block entity that feeds lifting gas into a balloon, like a burner under its envelope.
 */
public interface BlockEntityLiftingGasProvider {
    /**
     * What the client knows of the balloon a provider feeds: where its gas is centred, in the
     * coordinates of the balloon's blocks.
     */
    record ClientBalloonInfo(Vec3 gasCenter) {
    }
}
