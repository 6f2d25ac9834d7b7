// Stand-in for Minecraft's GameRenderer, written for this project: draws the open screens into an image.
package net.minecraft.client.renderer;

import java.awt.image.BufferedImage;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;

/**
 * Draws a frame of the GUI at the window's GUI size on black: the screens pushed below the open
 * one first (they get no mouse position), then the open screen with the mouse.
 */
public class GameRenderer {
    private final Minecraft minecraft;
    private Screen lastDrawn;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Draws a frame when the open screen has not been drawn yet, as a player sees a screen before
     * using it (widgets placed while drawing are then where the player sees them).
     */
    public void renderIfUnseen() {
        if (minecraft.screen != null && minecraft.screen != lastDrawn) renderFrame(0);
    }

    /**
     * The tooltips of the last frame drawn.
     */
    public java.util.List<String> lastTooltips = java.util.List.of();

    public BufferedImage renderFrame(float partialTick) {
        lastDrawn = minecraft.screen;
        int width = minecraft.getWindow().getGuiScaledWidth(), height = minecraft.getWindow().getGuiScaledHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(image);
        graphics.fill(0, 0, width, height, 0xFF000000);
        for (Screen layer : minecraft.guiLayers()) layer.render(graphics, -1, -1, partialTick);
        if (minecraft.screen != null) {
            int mouseX = (int) minecraft.mouseHandler.xpos(), mouseY = (int) minecraft.mouseHandler.ypos();
            minecraft.screen.render(graphics, mouseX, mouseY, partialTick);
        }
        graphics.flush();
        lastTooltips = graphics.tooltips;
        return image;
    }
}
