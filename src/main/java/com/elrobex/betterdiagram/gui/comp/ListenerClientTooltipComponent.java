/*
 * Adds a beforeRender hook to a client tooltip component. The hook receives the mouse position,
 * the component bounds, and partialTicks as an int.
 */
package com.elrobex.betterdiagram.gui.comp;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;

public interface ListenerClientTooltipComponent extends ClientTooltipComponent {
    void beforeRender(GuiGraphics guiGraphics, int mouseX, int mouseY, int x, int y, int width, int height,int partialTicks);
}
