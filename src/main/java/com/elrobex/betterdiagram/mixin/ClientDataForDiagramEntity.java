/*
 * Mixin adds a nullable BCDData field to DiagramEntity and implements WithClientData, so callers
 * can read that field or replace it.
 */
package com.elrobex.betterdiagram.mixin;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;

import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(DiagramEntity.class)
public class ClientDataForDiagramEntity implements WithClientData {
    @Unique
    @Nullable
    BCDData bcd$data;

    @Override
    public @Nullable BCDData bcdiagram$dataOrNull() {
        // Stays null until bcdiagram$updateData first assigns a value.
        return bcd$data;
    }

    @Override
    public @NotNull BCDData bcdiagram$updateData(BCDData data) {
        // The assignment expression stores the argument and returns that same reference.
        return bcd$data = data;
    }
}
