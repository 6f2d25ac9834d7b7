/*
 * Declares bcd$set, which takes a nullable center of mass, a total mass and a moment-of-inertia
 * tensor and returns a MassTracker.
 */
package com.elrobex.betterdiagram.feature.client_mass_tracker;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3dc;
import org.joml.Vector3dc;

public interface SetMethodForMassTracker {

    MassTracker bcd$set(@Nullable Vector3dc centerOfMass, double totalMass, Matrix3dc momentOfInertiaTensor);
}
