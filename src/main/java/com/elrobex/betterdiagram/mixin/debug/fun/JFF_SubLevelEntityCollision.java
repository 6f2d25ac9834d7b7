/*
 * Declares a mixin on SubLevelEntityCollision that carries the EmptyInRelease annotation; its body
 * is empty, so it adds nothing to the target.
 */
package com.elrobex.betterdiagram.mixin.debug.fun;

import com.elrobex.betterdiagram.annotations.EmptyInRelease;

import dev.ryanhcode.sable.sublevel.entity_collision.SubLevelEntityCollision;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(SubLevelEntityCollision.class)
@EmptyInRelease
public class JFF_SubLevelEntityCollision {




}
