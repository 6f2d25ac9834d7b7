/*
 * Holds a diagram button for a list-switch overlay whose render method draws nothing, so adding
 * this renderable to a screen has no visible effect.
 */
package com.elrobex.betterdiagram.feature.balance_center;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramButton;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;

public class ListSwitchOverlay implements Renderable {
    private final DiagramButton button;

    static {
        String iconPath = "Spoilers";
    }

    public ListSwitchOverlay(DiagramButton button) {
        this.button = button;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {

    }
}
