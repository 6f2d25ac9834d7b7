// Stand-in for Sable's LevelAccelerator, written for this project.
package dev.ryanhcode.sable.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * Quick block access to a level for many reads in a row. The stand-in level is plain maps, so it
 * reads straight through.
 */
public class LevelAccelerator implements BlockGetter {
    private final Level level;

    public LevelAccelerator(Level level) {
        this.level = level;
    }

    /**
     * Sets a block without waiting for anything else to react.
     */
    public void setBlockFast(BlockPos pos, BlockState state) {
        level.setBlockAndUpdate(pos.immutable(), state);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return level.getBlockState(pos);
    }

    @Override
    public @Nullable BlockEntity getBlockEntity(BlockPos pos) {
        return level.getBlockEntity(pos);
    }
}
