// Stand-in for Sable's ServerLevelPlot, written for this project.
package dev.ryanhcode.sable.sublevel.plot;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectCollection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * A server plot: besides storing blocks it tells its sub-level of each change, and indexes its
 * lift-giving blocks by packed position.
 */
public class ServerLevelPlot extends LevelPlot {
    private final Long2ObjectMap<BlockSubLevelLiftProvider.LiftProviderContext> liftProviders = new Long2ObjectOpenHashMap<>();

    public ServerLevelPlot(SubLevelContainer container, int x, int z, int logSize, ServerSubLevel subLevel) {
        super(container, x, z, logSize, subLevel);
    }

    @Override
    public ServerSubLevel getSubLevel() {
        return (ServerSubLevel) super.getSubLevel();
    }

    public ObjectCollection<BlockSubLevelLiftProvider.LiftProviderContext> getLiftProviders() {
        return liftProviders.values();
    }

    @Override
    public void onBlockChange(BlockPos pos, BlockState state) {
        BlockState old = getSubLevel().getLevel().getBlockState(pos);
        super.onBlockChange(pos, state);
        indexLiftProvider(pos, state);
        getSubLevel().onBlockChange(pos, old, state);
    }

    /**
     * A chunk that arrives with blocks counts as each of them placed over air.
     */
    @Override
    public void addChunkHolder(ChunkPos localChunkPos, PlotChunkHolder holder, boolean initializeLighting) {
        super.addChunkHolder(localChunkPos, holder, initializeLighting);
        forEachBlock(holder, (pos, state) -> {
            indexLiftProvider(pos, state);
            getSubLevel().onBlockChange(pos, Blocks.AIR.defaultBlockState(), state);
        });
    }

    private void indexLiftProvider(BlockPos pos, BlockState state) {
        liftProviders.remove(pos.asLong());
        if (state.getBlock() instanceof BlockSubLevelLiftProvider provider) {
            liftProviders.put(pos.asLong(), new BlockSubLevelLiftProvider.LiftProviderContext(pos, state, Vec3.atLowerCornerOf(provider.sable$getNormal(state).getNormal())));
        }
    }
}
