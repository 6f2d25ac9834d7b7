/*
 * Accessor interface for reading, from any LevelPlot, the map of lifting-gas block entities that
 * the LevelPlot mixin adds.
 */
package com.elrobex.betterdiagram.mixin.feature.easy_balloon_access;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = LevelPlot.class, priority = 2000)
public interface IStoreBlockEntityLiftingGasProvider {
	
	/**
	 * Keys are packed block positions from BlockPos.asLong().
	 */
	@Accessor("bcd$blockEntityLiftingGasProviders")
	public Long2ObjectMap<BlockEntityLiftingGasProvider> bcd$blockEntityLiftingGasProviders();
	
}
