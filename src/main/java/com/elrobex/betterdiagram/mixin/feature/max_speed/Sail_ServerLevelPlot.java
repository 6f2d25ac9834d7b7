/*
 * Satisfies WithLiftProviders on server plots by returning the plot's own liftProviders map
 * instead of keeping a second one.
 */
package com.elrobex.betterdiagram.mixin.feature.max_speed;

import com.elrobex.betterdiagram.feature.max_speed.WithLiftProviders;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ServerLevelPlot.class)
public class Sail_ServerLevelPlot implements WithLiftProviders {
    @Shadow
    @Final
    private Long2ObjectMap<BlockSubLevelLiftProvider.LiftProviderContext> liftProviders;

    /**
     * Hands out the shadowed field itself, so changes made through this accessor act on the server
     * plot's own map.
     */
    @Override
    public Long2ObjectMap<BlockSubLevelLiftProvider.LiftProviderContext> bcd$liftProviders() {
        return liftProviders;
    }
}
