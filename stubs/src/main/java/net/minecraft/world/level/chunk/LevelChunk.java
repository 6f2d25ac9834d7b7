// Stand-in for Minecraft's LevelChunk, written for this project.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * The blocks and block entities of one chunk column. Block states are read by chunk-local x and
 * z (a world position works too: only its low four bits of x and z are used).
 */
public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public ChunkPos getPos() {
        return pos;
    }

    /**
     * True when the chunk holds no block other than air.
     */
    public boolean isEmpty() {
        return states.isEmpty();
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(local(pos), Blocks.AIR.defaultBlockState());
    }

    /**
     * Puts a state at a world position and returns the state it replaces. A change of block
     * removes the old block entity and, for an {@link EntityBlock}, makes the new one.
     */
    public BlockState setBlockState(BlockPos worldPos, BlockState state) {
        BlockPos local = local(worldPos);
        BlockState old = getBlockState(local);
        if (old.equals(state)) return old;
        if (state.isAir()) states.remove(local);
        else states.put(local, state);

        BlockPos key = this.pos.getBlockAt(local.getX(), local.getY(), local.getZ());
        if (old.getBlock() != state.getBlock()) {
            blockEntities.remove(key);
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                BlockEntity blockEntity = entityBlock.newBlockEntity(key, state);
                if (blockEntity != null) {
                    blockEntity.setLevel(level);
                    blockEntities.put(key, blockEntity);
                }
            }
        } else {
            BlockEntity blockEntity = blockEntities.get(key);
            if (blockEntity != null) blockEntity.setBlockState(state);
        }
        return old;
    }

    public @Nullable BlockEntity getBlockEntity(BlockPos worldPos) {
        return blockEntities.get(this.pos.getBlockAt(worldPos.getX() & 15, worldPos.getY(), worldPos.getZ() & 15));
    }

    public Collection<BlockEntity> getBlockEntities() {
        return Collections.unmodifiableCollection(blockEntities.values());
    }

    private static BlockPos local(BlockPos pos) {
        return new BlockPos(pos.getX() & 15, pos.getY(), pos.getZ() & 15);
    }
}
