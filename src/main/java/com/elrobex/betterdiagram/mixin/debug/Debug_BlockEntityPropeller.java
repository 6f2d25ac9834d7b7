/*
 * Adds the BlockEntityPropeller interface to BasePropellerBlockEntity and EncasedFanBlockEntity
 * without adding members. Priority 2000 sorts it after default-priority mixins.
 */
package com.elrobex.betterdiagram.mixin.debug;

import com.simibubi.create.content.kinetics.fan.EncasedFanBlockEntity;

import dev.eriksonn.aeronautics.content.blocks.propeller.small.BasePropellerBlockEntity;
import dev.ryanhcode.sable.api.block.propeller.BlockEntityPropeller;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(value = {BasePropellerBlockEntity.class, EncasedFanBlockEntity.class}, priority = 2000)
public abstract class Debug_BlockEntityPropeller implements BlockEntityPropeller {
}
