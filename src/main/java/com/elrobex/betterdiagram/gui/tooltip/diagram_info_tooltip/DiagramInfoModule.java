/*
 * Contract for one tooltip section: appendInto adds lines in a given color, and a module is
 * unclickable and ignores clicks unless it overrides the defaults.
 */
package com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip;

import java.util.List;

import net.minecraft.network.chat.Component;

public interface DiagramInfoModule{
    void appendInto(List<Component> components, int color);
    default boolean onClick(){
        return false;
    }
    default boolean canClick(){
        return false;
    }
}
