// Stand-in for Simulated's SimGUITextures, written for this project.
package dev.simulated_team.simulated.index;

import dev.simulated_team.simulated.Simulated;

import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

/**
 * Regions of Simulated's GUI texture sheets (256 by 256 pixels each).
 */
public enum SimGUITextures implements ScreenElement {
    DIAGRAM_BACKGROUND("diagram", 0, 0, 220, 170),
    DIAGRAM_PAPER("diagram_paper", 0, 0, 96, 110),
    DIAGRAM_ICON_FORCES("diagram_icons", 0, 0, 16, 16),
    DIAGRAM_ICON_CENTER_OF_MASS("diagram_icons", 16, 0, 16, 16);

    public final ResourceLocation location;
    public final int startX;
    public final int startY;
    public final int width;
    public final int height;

    SimGUITextures(String sheet, int startX, int startY, int width, int height) {
        this.location = Simulated.path("textures/gui/" + sheet + ".png");
        this.startX = startX;
        this.startY = startY;
        this.width = width;
        this.height = height;
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        graphics.blit(location, x, y, startX, startY, width, height, 256, 256);
    }

    /**
     * Draws the region tinted by the colour (its alpha fades it).
     */
    public void render(GuiGraphics graphics, int x, int y, Color color) {
        graphics.blitTinted(location, x, y, startX, startY, width, height, 256, 256, color.getRGB());
    }
}
