// Stand-in for Minecraft's ChunkPos, written for this project.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * The position of a 16 by 16 column of blocks.
 */
public class ChunkPos {
    public final int x;
    public final int z;

    public ChunkPos(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public long toLong() {
        return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32);
    }

    public int getMinBlockX() {
        return x << 4;
    }

    public int getMinBlockZ() {
        return z << 4;
    }

    /**
     * The block at the given chunk-local x and z (0 to 15) and height y.
     */
    public BlockPos getBlockAt(int x, int y, int z) {
        return new BlockPos(getMinBlockX() + x, y, getMinBlockZ() + z);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos c && c.x == x && c.z == z;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(toLong());
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
