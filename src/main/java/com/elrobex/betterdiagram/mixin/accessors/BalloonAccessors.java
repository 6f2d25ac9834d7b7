/*
 * Lets a Balloon be cast to this interface to read its private accelerator field through a
 * generated getter.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.ryanhcode.sable.util.LevelAccelerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Balloon.class)
public interface BalloonAccessors {

    @Accessor("accelerator")
    LevelAccelerator bcd$accelerator();
}
