/*
 * Gives level plots a map of lift-providing blocks keyed by packed block position, filled only on
 * client plots when the server does not share lift blocks. The map is filled by scanning a chunk
 * holder's bounding box when the holder is added, and is kept current by block changes. Both paths
 * go through addBlockList, which drops any old entry before adding the new one. The map is exposed
 * through WithLiftProviders.
 */
package com.elrobex.betterdiagram.mixin.feature.max_speed;

import com.elrobex.betterdiagram.feature.max_speed.WithLiftProviders;
import com.elrobex.betterdiagram.network.features.ModFeature;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ClientLevelPlot;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelPlot.class)
public class Sail_LevelPlot implements WithLiftProviders {
    /**
     * Set when the plot is made: only client plots register providers, and only when the server
     * does not share lift blocks. Otherwise the map stays null. Mixin merges neither a mixin's
     * constructor body nor an initializer with a jump, so both are set after the constructor.
     */
    @Unique
    boolean bcd$shouldRegisterLiftProviders;
    @Unique
    private Long2ObjectMap<BlockSubLevelLiftProvider.LiftProviderContext> bcd$liftProviders;

    @Inject(method = "<init>", at = @At("TAIL"))
    private void bcd$init(SubLevelContainer container, int x, int z, int logSize, SubLevel subLevel, CallbackInfo ci) {
        bcd$shouldRegisterLiftProviders = !ModFeature.SHARE_LIFT_BLOCK.supportsOnServer() && bcd$isClient();
        bcd$liftProviders = bcd$shouldRegisterLiftProviders ? new Long2ObjectOpenHashMap<>() : null;
    }

    @Unique
    private boolean bcd$isClient(){
        return ((Object) this) instanceof ClientLevelPlot;
    }

    @Override
    public Long2ObjectMap<BlockSubLevelLiftProvider.LiftProviderContext> bcd$liftProviders() {
        return bcd$liftProviders;
    }

    @Inject(
            method = "onBlockChange",
            at = @At("TAIL")
    )
    private void onBlockChange(BlockPos pos, BlockState state, CallbackInfo ci) {
        if (!bcd$shouldRegisterLiftProviders) return;
        // Copies pos because the stored context keeps it and the caller may pass a mutable
        // position.
        addBlockList(new BlockPos(pos), state);
    }

    private void addBlockList(BlockPos pos, BlockState state) {
        // Removing first means a block replaced by a non-provider, or by air, loses its entry,
        // while a replacing provider gets a fresh context.
        bcd$liftProviders.remove(pos.asLong());
        if (state.getBlock() instanceof BlockSubLevelLiftProvider prov) {
            // The context records the position, the state and the provider's normal direction
            // converted to a Vec3.
            bcd$liftProviders.put(pos.asLong(), new BlockSubLevelLiftProvider.LiftProviderContext(pos, state, Vec3.atLowerCornerOf(prov.sable$getNormal(state).getNormal())));
        }
    }

    @Inject(
            method = "addChunkHolder",
            at = @At("TAIL")
    )
    private void addChunkHolder(ChunkPos localChunkPos, PlotChunkHolder holder, boolean initializeLighting, CallbackInfo ci) {
        if (!bcd$shouldRegisterLiftProviders) return;
        var chunk = holder.getChunk();
        var boundingBox = holder.getBoundingBox();
        // A holder without a bounding box is skipped when its chunk is empty. Otherwise the box is
        // built through the accessor, and if it is still null nothing is scanned.
        if (boundingBox == null) {
            if (chunk.isEmpty()) return;
            ((Sail_PlotChunkHolder_Acc) holder).bcd$buildBoundingBox();
            boundingBox = holder.getBoundingBox();
            if (boundingBox == null) return;

        }

        // The box is in chunk-local coordinates, and each non-air state inside it is recorded.
        BlockPos.betweenClosedStream(boundingBox.toMojang())
                .forEachOrdered(blockPos -> {
                    var state = chunk.getBlockState(blockPos);
                    if (state.isAir()) return;

                    // getBlockAt turns local coordinates into block coordinates and yields a new
                    // position, so no position from the stream itself is stored; chunk (2, 3) with
                    // local (5, 64, 7) gives (37, 64, 55).
                    addBlockList(chunk.getPos().getBlockAt(blockPos.getX(), blockPos.getY(), blockPos.getZ()), state);
                });
    }

}
