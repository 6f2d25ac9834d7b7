/*
 * Adds one tooltip line giving the gravity vector that the dimension's physics data reports at the
 * sub-level's logical position, drawn in light gray inside a line of the given color.
 */
package com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip;

import com.elrobex.betterdiagram.util.format.VecFormat;

import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.network.chat.Component;

import org.joml.Vector3dc;

public record GravityModule(SubLevel subLevel) implements DiagramInfoModule {
@Override
public void appendInto(List<Component> components, int color) {
    Vector3dc gravity = DimensionPhysicsData.getGravity(subLevel.getLevel(), subLevel.logicalPose().position());
    components.add(Component.translatable("bcd.extra-info.gravity", VecFormat.Presets.lightGray(gravity)).withColor(color));
}
}
