// Stand-in for Sable's PlotChunkHolder, written for this project.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.Nullable;

/**
 * One chunk of a plot, with the chunk-local box around its non-air blocks (null while the chunk is
 * empty). The box is built when the holder is made and after each change made through it.
 */
public class PlotChunkHolder {
    private final LevelChunk chunk;
    private @Nullable BoundingBox3i boundingBox;

    public PlotChunkHolder(LevelChunk chunk) {
        this.chunk = chunk;
        buildBoundingBox();
    }

    public LevelChunk getChunk() {
        return chunk;
    }

    public @Nullable BoundingBox3ic getBoundingBox() {
        return boundingBox;
    }

    /**
     * Puts a state at a world position of this chunk and returns the state it replaces.
     */
    public BlockState setBlockState(BlockPos pos, BlockState state) {
        BlockState old = chunk.setBlockState(pos, state);
        if (state.isAir()) {
            buildBoundingBox();
        } else {
            BoundingBox3i block = new BoundingBox3i(pos.getX() & 15, pos.getY(), pos.getZ() & 15, pos.getX() & 15, pos.getY(), pos.getZ() & 15);
            boundingBox = boundingBox == null ? block : boundingBox.union(block);
        }
        return old;
    }

    private void buildBoundingBox() {
        boundingBox = null;
        if (chunk.isEmpty()) return;
        Level level = chunk.getLevel();
        for (int y = level.getMinBuildHeight(); y < level.getMaxBuildHeight(); y++) {
            for (int z = 0; z < 16; z++) {
                for (int x = 0; x < 16; x++) {
                    if (chunk.getBlockState(new BlockPos(x, y, z)).isAir()) continue;
                    BoundingBox3i block = new BoundingBox3i(x, y, z, x, y, z);
                    boundingBox = boundingBox == null ? block : boundingBox.union(block);
                }
            }
        }
    }
}
