// Stand-in for Sable's LevelPlot, written for this project.
package dev.ryanhcode.sable.sublevel.plot;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3i;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The region of a level where a sub-level's blocks are kept: plot (x, z) is the square of
 * 2^logSize by 2^logSize chunks starting at chunk (x * 2^logSize, z * 2^logSize). Its chunks are
 * the level's own chunks, each wrapped in a {@link PlotChunkHolder} and keyed by its plot-local
 * chunk position. Block positions in a plot are level positions ("plot space").
 */
public class LevelPlot {
    private final SubLevelContainer container;
    private final int x;
    private final int z;
    private final int logSize;
    private final @NotNull SubLevel subLevel;
    private final Map<ChunkPos, PlotChunkHolder> chunkHolders = new LinkedHashMap<>();

    public LevelPlot(SubLevelContainer container, int x, int z, int logSize, SubLevel subLevel) {
        this.container = container;
        this.x = x;
        this.z = z;
        this.logSize = logSize;
        this.subLevel = subLevel;
    }

    public SubLevel getSubLevel() {
        return subLevel;
    }

    public int getPlotX() {
        return x;
    }

    public int getPlotZ() {
        return z;
    }

    /**
     * Whether a chunk of the level lies in this plot.
     */
    public boolean contains(ChunkPos chunkPos) {
        return chunkPos.x >> logSize == x && chunkPos.z >> logSize == z;
    }

    /**
     * The block in the middle of the plot, at height 0: where a new sub-level's blocks go.
     */
    public BlockPos getCenterBlock() {
        int half = 8 << logSize;
        return new BlockPos((x << logSize << 4) + half, 0, (z << logSize << 4) + half);
    }

    /**
     * The block entities of the plot that act on the sub-level.
     */
    public Iterable<BlockEntitySubLevelActor> getBlockEntityActors() {
        List<BlockEntitySubLevelActor> actors = new ArrayList<>();
        for (PlotChunkHolder holder : chunkHolders.values()) {
            for (BlockEntity blockEntity : holder.getChunk().getBlockEntities()) {
                if (blockEntity instanceof BlockEntitySubLevelActor actor) actors.add(actor);
            }
        }
        return actors;
    }

    /**
     * The box around all non-air blocks of the plot, in plot space; null when it has none.
     */
    public @Nullable BoundingBox3ic getBoundingBox() {
        BoundingBox3i box = null;
        for (PlotChunkHolder holder : chunkHolders.values()) {
            BoundingBox3ic local = holder.getBoundingBox();
            if (local == null) continue;
            ChunkPos pos = holder.getChunk().getPos();
            BoundingBox3i global = new BoundingBox3i(pos.getMinBlockX() + local.minX(), local.minY(), pos.getMinBlockZ() + local.minZ(),
                    pos.getMinBlockX() + local.maxX(), local.maxY(), pos.getMinBlockZ() + local.maxZ());
            box = box == null ? global : box.union(global);
        }
        return box;
    }

    /**
     * Stores a block of the plot, given by its level position; the level hands every block change
     * inside the plot to this method. A chunk of the plot gets its holder on its first block.
     */
    public void onBlockChange(BlockPos pos, BlockState state) {
        ChunkPos chunkPos = new ChunkPos(pos);
        ChunkPos local = toLocal(chunkPos);
        PlotChunkHolder holder = chunkHolders.get(local);
        if (holder == null) {
            holder = new PlotChunkHolder(subLevel.getLevel().getChunk(chunkPos.x, chunkPos.z));
            addChunkHolder(local, holder, true);
        }
        holder.setBlockState(pos, state);
    }

    /**
     * Adds a chunk to the plot, e.g. one that arrives whole with its blocks. The stand-in has no
     * lighting, so initializeLighting changes nothing.
     */
    public void addChunkHolder(ChunkPos localChunkPos, PlotChunkHolder holder, boolean initializeLighting) {
        chunkHolders.put(localChunkPos, holder);
    }

    /**
     * The plot-local position of a chunk of the level.
     */
    public ChunkPos toLocal(ChunkPos chunkPos) {
        return new ChunkPos(chunkPos.x - (x << logSize), chunkPos.z - (z << logSize));
    }

    /**
     * Calls the action for every non-air block of a held chunk, with its level position.
     */
    protected void forEachBlock(PlotChunkHolder holder, BiConsumer<BlockPos, BlockState> action) {
        BoundingBox3ic box = holder.getBoundingBox();
        if (box == null) return;
        LevelChunk chunk = holder.getChunk();
        BlockPos.betweenClosedStream(box.toMojang()).forEachOrdered(local -> {
            BlockState state = chunk.getBlockState(local);
            if (!state.isAir()) action.accept(chunk.getPos().getBlockAt(local.getX(), local.getY(), local.getZ()), state);
        });
    }
}
