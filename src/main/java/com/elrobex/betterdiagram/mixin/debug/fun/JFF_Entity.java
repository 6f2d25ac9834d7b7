/*
 * Declares a mixin on Entity that carries the EmptyInRelease annotation and adds no members.
 */
package com.elrobex.betterdiagram.mixin.debug.fun;

import com.elrobex.betterdiagram.annotations.EmptyInRelease;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(Entity.class)
@EmptyInRelease
public abstract class JFF_Entity {

}
