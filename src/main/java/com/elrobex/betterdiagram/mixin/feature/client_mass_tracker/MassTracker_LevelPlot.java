/*
 * Keeps a separate mass tracker for client-side level plots when the server does not support
 * sharing its own, and updates it as blocks change and chunks are added. Whether to track is fixed
 * once per plot in bcd$shouldTrackMass, and every update path checks that flag, so the tracker
 * exists only while the flag is true. For a block change, the state the level still reports at the
 * head of onBlockChange counts as the old block: the new block's mass is added and the old one's
 * is removed. A newly added chunk holder adds every non-air block in its bounding box as if it
 * replaced air.
 */
package com.elrobex.betterdiagram.mixin.feature.client_mass_tracker;

import com.elrobex.betterdiagram.feature.client_mass_tracker.MassTrackerLevelPlotI;
import com.elrobex.betterdiagram.mixin.feature.max_speed.Sail_PlotChunkHolder_Acc;
import com.elrobex.betterdiagram.network.features.ModFeature;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.ClientLevelPlot;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jetbrains.annotations.NotNull;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LevelPlot.class)
public  abstract class MassTracker_LevelPlot implements MassTrackerLevelPlotI {
    @Shadow @Final private @NotNull SubLevel subLevel;
    @Shadow public abstract SubLevel getSubLevel();

    /**
     * Null on server plots and whenever the tracking flag is false, and in that case
     * bcd$massTracker() returns null.
     */
    @Unique
    MassTracker bcd$massTracker;
    //SHARE_MASS_TRACKER
    @Unique
    final boolean bcd$shouldTrackMass = isClient() && !ModFeature.SHARE_MASS_TRACKER.supportsOnServer();
    @Override
    public MassTracker bcd$massTracker() {
        return bcd$massTracker;
    }

    @Inject(method = "<init>",at = @At("TAIL"))
    void initMassTracker(SubLevelContainer container, int x, int z, int logSize, SubLevel subLevel, CallbackInfo ci){
        if(bcd$shouldTrackMass) bcd$massTracker = new MassTracker();
    }
    private boolean isClient(){
        // The cast through Object lets the mixin test the runtime type of the target plot, because
        // the mixin class itself is unrelated to ClientLevelPlot at compile time.
        return (Object)this instanceof ClientLevelPlot;
    }
    @Inject(method = "onBlockChange",at = @At("HEAD"))
    private void onBlockChange(BlockPos pos, BlockState state, CallbackInfo ci) {
        if (!bcd$shouldTrackMass) return;
        Level level = subLevel.getLevel();
        // Read before the plot handles the change, and this state is what gets subtracted as the
        // old block.
        BlockState prevState = level.getBlockState(pos);
        // A fresh accelerator wraps the level for the mass and inertia lookups, and the position
        // is copied into a new BlockPos.
        bcd$accountForBlocks(new LevelAccelerator(level),new BlockPos(pos),state,prevState);
    }

    @Unique
    private void bcd$accountForBlocks(final LevelAccelerator levelAccelerator,BlockPos pos, BlockState state,BlockState oldState) {
        // This check also guards calls from addChunkHolder, which does not test the flag itself.
        if (!bcd$shouldTrackMass) return;
            // Both masses are looked up at the same position. Replacing a block of mass 2 with one
            // of mass 5 adds 5 and then adds -2, a net change of 3.
            double mass = PhysicsBlockPropertyHelper.getMass(levelAccelerator, pos, state);
            double massOld = PhysicsBlockPropertyHelper.getMass(levelAccelerator, pos, oldState);

            // Zero-mass states are skipped, so nothing is sent to the tracker for them.
            if (mass != 0.0) {
                bcd$massTracker.addBlockMass(levelAccelerator,
                        state,
                        pos,
                        mass,
                        PhysicsBlockPropertyHelper.getInertia(levelAccelerator, pos, state));
            }

            // The old block is removed by adding it with negated mass and its own inertia.
            if (massOld != 0.0) {
                bcd$massTracker.addBlockMass(levelAccelerator,
                        oldState,
                        pos,
                        -massOld,
                        PhysicsBlockPropertyHelper.getInertia(levelAccelerator, pos, oldState));
            }
    }
    @Inject(method ="addChunkHolder",at = @At("HEAD"))
    private void addChunkHolder(final ChunkPos localChunkPos,final PlotChunkHolder holder, final boolean initializeLighting, CallbackInfo ci){
        final LevelChunk chunk = holder.getChunk();
        BoundingBox3ic boundingBox = holder.getBoundingBox();

        // A holder without a bounding box gets one built, unless its chunk is empty, in which case
        // nothing is added.
        if (boundingBox == null) {
            if (chunk.isEmpty()) return;

            ((Sail_PlotChunkHolder_Acc)holder).bcd$buildBoundingBox();
            boundingBox = holder.getBoundingBox();
            // Building can still leave no box, and then the chunk contributes no mass.
            if (boundingBox == null) return;
        }

        LevelAccelerator levelAccelerator = new LevelAccelerator(subLevel.getLevel());
        // Every position in the box, bounds included, is visited in order, and air is skipped
        // before any mass lookup.
        BlockPos.betweenClosedStream(boundingBox.toMojang())
                .forEachOrdered(blockPos -> {
                    BlockState state = chunk.getBlockState(blockPos);
                    if(state.isAir()) return;
                    // getBlockAt offsets x and z by the chunk's minimum block coordinates, so the
                    // box is read as chunk-local: local x 3 in chunk x 2 becomes block x 35. Each
                    // block is added against air, so only its own mass counts.
                    bcd$accountForBlocks(levelAccelerator,
                            chunk.getPos().getBlockAt(blockPos.getX(), blockPos.getY(), blockPos.getZ()),
                            state,
                            Blocks.AIR.defaultBlockState());
                });
    }
}
