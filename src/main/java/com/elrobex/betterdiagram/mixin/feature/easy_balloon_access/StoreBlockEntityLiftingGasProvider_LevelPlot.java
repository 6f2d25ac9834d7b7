/*
 * Keeps, for each level plot, a map from packed block position to the lifting-gas provider block
 * entity at that spot. A block change re-checks that one position. A newly added chunk holder is
 * scanned over its bounding box so that providers already present are picked up. Both paths go
 * through one handler.
 */
package com.elrobex.betterdiagram.mixin.feature.easy_balloon_access;

import com.elrobex.betterdiagram.mixin.feature.max_speed.Sail_PlotChunkHolder_Acc;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.EntityBlock;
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
public abstract class StoreBlockEntityLiftingGasProvider_LevelPlot {
	
	@Shadow
	@Final
	@NotNull
	private SubLevel subLevel;
	
	@Shadow
	public abstract Iterable<BlockEntitySubLevelActor> getBlockEntityActors();
	
	@Unique
	private final Long2ObjectMap<BlockEntityLiftingGasProvider> bcd$blockEntityLiftingGasProviders = new Long2ObjectOpenHashMap<>();
	
	@Inject(method = "onBlockChange", at = @At("TAIL"))
	private void onBlockChange(BlockPos pos, BlockState state, CallbackInfo ci) {
		bcd$handleBlockPos(new BlockPos(pos), state);
	}
	
	/**
	 * Removing first means a position whose block is broken, or replaced by a non-provider, loses
	 * its stale entry; the lookup then re-adds the position only when the block entity there is a
	 * provider.
	 */
	private void bcd$handleBlockPos(BlockPos pos, BlockState state) {
		bcd$blockEntityLiftingGasProviders.remove(pos.asLong());
		// Blocks that cannot hold a block entity skip the lookup.
		if (state.getBlock() instanceof EntityBlock) {
			if (subLevel.getLevel().getBlockEntity(pos) instanceof BlockEntityLiftingGasProvider prov) {
				bcd$blockEntityLiftingGasProviders.put(pos.asLong(), prov);
			}
		}
	}
	@Inject(method = "addChunkHolder", at = @At("TAIL"))
	private void addChunkHolder(ChunkPos localChunkPos, PlotChunkHolder holder, boolean initializeLighting, CallbackInfo ci) {
		LevelChunk chunk = holder.getChunk();
		BoundingBox3ic boundingBox = holder.getBoundingBox();
		// With no bounding box yet, an empty chunk is skipped; otherwise a box is built and read
		// again, and if it is still null nothing is scanned.
		if (boundingBox == null) {
			if (chunk.isEmpty())
				return;
			((Sail_PlotChunkHolder_Acc) holder).bcd$buildBoundingBox();
			boundingBox = holder.getBoundingBox();
			if (boundingBox == null) return;
		}
		
	
		// Air positions in the box are skipped before any lookup.
		BlockPos.betweenClosedStream(boundingBox.toMojang()).forEachOrdered(pos -> {
			BlockState state = chunk.getBlockState(pos);
			if (state.isAir()) {
				return;
			}
			
 			// Box coordinates are treated as offsets inside the chunk and shifted to world
 			// coordinates: for chunk (2, -1), offset (3, 64, 5) becomes (35, 64, -11).
 			bcd$handleBlockPos(chunk.getPos().getBlockAt(pos.getX(), pos.getY(), pos.getZ()), state);
		
		});

	}
	
}
