// Stand-in for Sable's BlockSubLevelLiftProvider, written for this project.
package dev.ryanhcode.sable.api.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A block that gives lift to the sub-level it is on, like a sail, across its normal.
 */
public interface BlockSubLevelLiftProvider {
    Direction sable$getNormal(BlockState state);

    /**
     * Drag against motion in any direction, per unit of air pressure.
     */
    double sable$getDirectionlessDragScalar();

    /**
     * Drag against motion along the normal, per unit of air pressure.
     */
    double sable$getParallelDragScalar();

    /**
     * One lift-giving block of a plot: where it is, its state, and its normal.
     */
    record LiftProviderContext(BlockPos pos, BlockState state, Vec3 dir) {
    }
}
