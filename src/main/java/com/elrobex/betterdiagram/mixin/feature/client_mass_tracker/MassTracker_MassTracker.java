/*
 * Adds a setter to MassTracker that overwrites its mass, center of mass and inertia tensor in one
 * call and recomputes the cached inverses from them.
 */
package com.elrobex.betterdiagram.mixin.feature.client_mass_tracker;

import com.elrobex.betterdiagram.feature.client_mass_tracker.SetMethodForMassTracker;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(MassTracker.class)
public class MassTracker_MassTracker implements SetMethodForMassTracker {
    @Shadow
    private @Nullable Vector3d centerOfMass;
    @Shadow
    private double mass;
    @Shadow
    private Matrix3d inertiaTensor;
    @Shadow
    private double inverseMass;
    @Shadow
    private Matrix3d inverseInertiaTensor;


    @Override
    public MassTracker bcd$set(@Nullable Vector3dc centerOfMass, double mass, Matrix3dc inertiaTensor) {
        // The inputs are copied, so later changes to the caller's vectors or matrices do not reach
        // the tracker; a null center stays null.
        this.centerOfMass = centerOfMass == null ? null : new Vector3d(centerOfMass);
        this.mass = mass;
        // Plain division: mass 4 gives 0.25, and mass 0 gives positive infinity.
        this.inverseMass = 1.0 / mass;
        this.inertiaTensor = new Matrix3d(inertiaTensor);
        // JOML invert changes its receiver, so a second copy is inverted and the stored tensor is
        // left untouched.
        this.inverseInertiaTensor = new Matrix3d(inertiaTensor).invert();
        return (MassTracker) (Object)this;
    }
}
