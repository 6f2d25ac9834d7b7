/*
 * Declares a mixin on SubLevelPhysicsSystem that carries the EmptyInRelease annotation; its class
 * body holds no fields or methods.
 */
package com.elrobex.betterdiagram.mixin.debug.fun;

import com.elrobex.betterdiagram.annotations.EmptyInRelease;

import dev.ryanhcode.sable.sublevel.system.SubLevelPhysicsSystem;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(SubLevelPhysicsSystem.class)
@EmptyInRelease
public class PlayerWeightJFF_Mixin {



}
