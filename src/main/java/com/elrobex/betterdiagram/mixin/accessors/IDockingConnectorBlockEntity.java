/*
 * Accessor that reads the private state field of a DockingConnectorBlockEntity, returning its
 * DockingConnectorState after casting the entity to this interface.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(DockingConnectorBlockEntity.class)
public interface IDockingConnectorBlockEntity {
    @Accessor("state")
    DockingConnectorBlockEntity.DockingConnectorState bcd$state();
}
