/*
 * Read-only accessor for the private attachedRopeID UUID of a RopeStrandHolderBehavior, used by
 * casting the behaviour to this interface.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;

import java.util.UUID;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(RopeStrandHolderBehavior.class)
public interface RopeStrandHolderBehaviorAccessors {
    @Accessor("attachedRopeID")
    UUID bcd$attachedRopeID();
}
