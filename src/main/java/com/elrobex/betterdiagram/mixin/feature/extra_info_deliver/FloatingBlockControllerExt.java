/*
 * Mixin accessor that exposes FloatingBlockController's containers list and its getGravityMatrix
 * method under bcd$ names, so other code can read and call them.
 */
package com.elrobex.betterdiagram.mixin.feature.extra_info_deliver;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockController;
import dev.ryanhcode.sable.physics.floating_block.FloatingClusterContainer;

import java.util.List;

import org.joml.Matrix3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(FloatingBlockController.class)
public interface FloatingBlockControllerExt {
	@Accessor("containers")
	List<FloatingClusterContainer> bcd$containers();
	
	/**
	 * Calls the controller's own method with the same four arguments and returns its matrix.
	 */
	@Invoker("getGravityMatrix")
	Matrix3d bcd$getGravityMatrix(Vector3dc centerOfMass, double totalMass, double totalConductance, Matrix3d inertialTensorInv);
	
}
