// Stand-in for Minecraft's BlockGetter, written for this project.
package net.minecraft.world.level;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Something blocks can be read from.
 */
public interface BlockGetter {
    BlockState getBlockState(BlockPos pos);

    @Nullable
    BlockEntity getBlockEntity(BlockPos pos);

    /**
     * Walks the ray block by block and stops at the first block that is not air (nor a liquid,
     * when the ray passes liquids); every block counts as a full cube.
     */
    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        double[] start = {from.x, from.y, from.z}, delta = {to.x - from.x, to.y - from.y, to.z - from.z};
        int[] cell = new int[3], step = new int[3];
        double[] tMax = new double[3], tDelta = new double[3];
        for (int i = 0; i < 3; i++) {
            cell[i] = (int) Math.floor(start[i]);
            step[i] = delta[i] > 0 ? 1 : delta[i] < 0 ? -1 : 0;
            tDelta[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / delta[i]);
            tMax[i] = step[i] == 0 ? Double.POSITIVE_INFINITY : step[i] > 0 ? (cell[i] + 1 - start[i]) / delta[i] : (start[i] - cell[i]) / -delta[i];
        }
        Direction[][] faces = {{Direction.EAST, Direction.WEST}, {Direction.UP, Direction.DOWN}, {Direction.SOUTH, Direction.NORTH}};
        Direction face = Direction.UP;
        double t = 0;
        while (t <= 1) {
            BlockPos pos = new BlockPos(cell[0], cell[1], cell[2]);
            BlockState state = getBlockState(pos);
            if (!state.isAir() && (!state.getBlock().isLiquid() || context.hitsLiquids())) {
                return new BlockHitResult(new Vec3(start[0] + delta[0] * t, start[1] + delta[1] * t, start[2] + delta[2] * t), face, pos);
            }
            int axis = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
            t = tMax[axis];
            cell[axis] += step[axis];
            tMax[axis] += tDelta[axis];
            face = faces[axis][step[axis] > 0 ? 1 : 0];
        }
        // A miss faces the side the ray last entered, or UP if it crossed no block boundary;
        // Minecraft instead takes the direction nearest to the vector from the end back to the
        // start.
        return BlockHitResult.miss(to, face, new BlockPos((int) Math.floor(to.x), (int) Math.floor(to.y), (int) Math.floor(to.z)));
    }
}
