/*
 * Opens two private members of DockingConnectorPair: the target orientation quaternion and the
 * relative orientation difference calculation.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorPair;
import dev.simulated_team.simulated.content.blocks.redstone_magnet.SimMagnet;

import org.joml.Quaterniond;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(DockingConnectorPair.class)
public interface IDockingConnectorPair {
    /**
     * The generated invoker calls the private original with the same arguments, so results and
     * side effects match it.
     */
    @Invoker("getRelativeOrientationDifference")
    public Vector3d bcd$getRelativeOrientationDifference(SimMagnet firstMagnet, SimMagnet secondMagnet, Vector3d anglesIn);
    @Accessor("target")
    Quaterniond bcd$target();
}
