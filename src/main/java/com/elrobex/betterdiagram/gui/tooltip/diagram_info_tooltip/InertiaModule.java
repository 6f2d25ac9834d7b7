/*
 * Shows the inertia tensor of the diagram's main sub-level as a title line followed by indented
 * matrix rows. tryToDisplay does the work and reports whether it succeeded. When dependency data
 * or the main sub-level's extra data is absent, appendInto falls back to a single title line
 * ending in " --- ".
 */
package com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip;

import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.util.format.MatrixFormat;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;

import net.minecraft.network.chat.Component;

public record InertiaModule(DiagramScreenAccessors accessors) implements DiagramInfoModule {
    @Override
    public void appendInto(List<Component> components, int color) {
        SubLevelDependenciesData dependencies = accessors.bcd$subLevelDependencies();
        if (tryToDisplay(components, color, dependencies)) return;
        components.add(Component.literal("")
                .append(Component.translatable("bcd.extra-info.inertia").withColor(color))
                .append(" --- "));
    }

    private boolean tryToDisplay(List<Component> components, int color, SubLevelDependenciesData dependencies) {
        if (dependencies == null) return false;
        // The first member of the constraint tree's sub-level group is taken as the main
        // sub-level.
        SubLevel mainSublevel = dependencies.constraintTree.subLevelGroup.first();
        var data = dependencies.get(mainSublevel).extraData;
        if (data==null) return false;
        components.add(Component.translatable("bcd.extra-info.inertia").withColor(color));

        // The formatter passes each formatted row back through the callback, and each row gets a
        // three-space indent.
        MatrixFormat.Presets.inertia(data.inertiaTensor(), (c) -> {
            components.add(Component.literal("   ").append(c));
        });
        return true;
    }
}
