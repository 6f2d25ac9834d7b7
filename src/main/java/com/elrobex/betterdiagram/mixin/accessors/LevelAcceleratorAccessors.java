/*
 * Reads the Level stored in a LevelAccelerator's private level field through Mixin's generated
 * getter.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LevelAccelerator.class)
public interface LevelAcceleratorAccessors {
    @Accessor("level")
    Level bcd$level();
}
