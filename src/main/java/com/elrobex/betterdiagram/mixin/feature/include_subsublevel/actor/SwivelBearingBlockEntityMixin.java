/*
 * When attachConstraints receives a Vector3dWith whose second field already holds a
 * PhysicsConstraintConfiguration, the rotary constraint configuration the method has just built is
 * stored into that field and the rest of the method is skipped.
 */
package com.elrobex.betterdiagram.mixin.feature.include_subsublevel.actor;

import com.llamalad7.mixinextras.sugar.Local;
import com.elrobex.betterdiagram.feature.include_subsublevel.math.Vector3dWith;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;

import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SwivelBearingBlockEntity.class)
public abstract class SwivelBearingBlockEntityMixin {
    /**
     * Injects before the getLevel call, where the constraint local is in scope. Cancelling there
     * means nothing from getLevel onward runs, so the configuration only travels back through the
     * vector.
     */
    @Inject(
            method = "attachConstraints",
            at = @At(value = "INVOKE", target = "Ldev/simulated_team/simulated/content/blocks/swivel_bearing/SwivelBearingBlockEntity;getLevel()Lnet/minecraft/world/level/Level;"),
            cancellable = true
    )
    public void attachConstraints(ServerSubLevel plateSubLevel, Vector3d attachPos, CallbackInfo ci, @Local(name = "constraint") RotaryConstraintConfiguration config) {
        if (attachPos instanceof Vector3dWith vector3dWith && (vector3dWith.second instanceof PhysicsConstraintConfiguration)) {
            vector3dWith.second = config;
            ci.cancel();
        }
    }
}
