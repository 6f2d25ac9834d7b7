/*
 * Exposes PlotChunkHolder's buildBoundingBox so lift-provider scanning can build a missing
 * bounding box before reading it.
 */
package com.elrobex.betterdiagram.mixin.feature.max_speed;

import dev.ryanhcode.sable.sublevel.plot.PlotChunkHolder;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(PlotChunkHolder.class)
public interface Sail_PlotChunkHolder_Acc {
    @Invoker("buildBoundingBox")
    void bcd$buildBoundingBox();
}
