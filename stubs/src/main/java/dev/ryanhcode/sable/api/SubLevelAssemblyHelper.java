// Stand-in for Sable's SubLevelAssemblyHelper, written for this project.
package dev.ryanhcode.sable.api;

import net.minecraft.core.BlockPos;

/**
 * Turning blocks of the world into a new sub-level.
 */
public final class SubLevelAssemblyHelper {
    private SubLevelAssemblyHelper() {
    }

    /**
     * Where assembly puts each block: every block keeps its place relative to the anchor, which
     * lands on the target, a position in the new sub-level's plot.
     */
    public record AssemblyTransform(BlockPos anchor, BlockPos target) {
        public BlockPos apply(BlockPos pos) {
            return new BlockPos(pos.getX() - anchor.getX() + target.getX(),
                    pos.getY() - anchor.getY() + target.getY(),
                    pos.getZ() - anchor.getZ() + target.getZ());
        }
    }
}
