/*
 * Gives access to the diagram screen's hidden state: the client data holder, the diagram entity
 * being shown and the server's diagram packet, which may be absent. It also brings in the screen's
 * dependencies.
 */
package com.elrobex.betterdiagram.extend.accessors;

import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;

import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import org.jetbrains.annotations.Nullable;

public interface DiagramScreenAccessors extends IDiagramScreenWithDependencies {
    WithClientData bcd$clientData();

    DiagramEntity bcd$diagram();

    @Nullable DiagramDataPacket bcd$serverData();
}
