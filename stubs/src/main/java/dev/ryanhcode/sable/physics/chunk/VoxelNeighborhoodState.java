// Stand-in for Sable's VoxelNeighborhoodState, written for this project.
package dev.ryanhcode.sable.physics.chunk;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * What the physics sees of a block when it builds a chunk's collision from each voxel and its
 * neighbours: whether the block fills its voxel with something solid, and whether it is a liquid.
 */
public class VoxelNeighborhoodState {
    /**
     * Whether the state fills its whole block and is neither air nor a liquid.
     */
    public static final MassTracker.BlockProperty<Boolean> FULL_SOLID = new MassTracker.BlockProperty<Boolean>() {
        @Override
        public Boolean apply(BlockState state, BlockGetter level, int x) {
            return _lambda$apply$0(state, level, x);
        }

        protected static boolean _lambda$apply$0(BlockState state, BlockGetter level, int x) {
            if (state.isAir() || state.getBlock().isLiquid()) return false;
            AABB shape = state.getBlock().getShape(state);
            return shape.minX <= 0 && shape.minY <= 0 && shape.minZ <= 0 && shape.maxX >= 1 && shape.maxY >= 1 && shape.maxZ >= 1;
        }
    };

    /**
     * Whether the state is a liquid.
     */
    public static final MassTracker.BlockProperty<Boolean> LIQUID = new MassTracker.BlockProperty<Boolean>() {
        @Override
        public Boolean apply(BlockState state, BlockGetter level, int x) {
            return _lambda$apply$0(state, level, x);
        }

        protected static boolean _lambda$apply$0(BlockState state, BlockGetter level, int x) {
            return state.getBlock().isLiquid();
        }
    };
}
