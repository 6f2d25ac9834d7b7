/*
 * Holds the data for one force group: its id, an axis label, and its display name, optional
 * description and color. The constructor also builds a Sable ForceGroup from the same values plus
 * a default-visible flag. Lombok creates accessors named after the fields, such as color().
 */
package com.elrobex.betterdiagram.struct;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;

import lombok.Getter;
import lombok.experimental.Accessors;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Getter
@Accessors(fluent = true)
public class BCDForceGroup {
    public final ResourceLocation resourceLocation;
    public final ForceGroup group;
    public final Component axisName;
    public final int color;
    public final @NotNull Component name;
    public final @Nullable Component description;

    public BCDForceGroup(ResourceLocation resourceLocation, @NotNull Component name, @Nullable Component description, int color, boolean defaultDisplayed, Component axisName) {
        this.resourceLocation = resourceLocation;
        this.axisName = axisName;
        this.color = color;
        this.name = name;
        this.description = description;
        // defaultDisplayed is kept only inside this group, not as a field of its own.
        group = new ForceGroup(name, description, color, defaultDisplayed);
    }

}
