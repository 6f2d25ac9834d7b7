// Stand-in for Catnip's UIRenderHelper, written for this project.
package net.createmod.catnip.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;

public class UIRenderHelper {
    /**
     * Draws a region of the texture bound to shader slot 0, tinted by the colour.
     */
    public static void drawColoredTexture(GuiGraphics graphics, Color c, int x, int y, int z, int u, int v, int w, int h, int texW, int texH) {
        graphics.blitTinted(RenderSystem.getShaderTexture(0), x, y, u, v, w, h, texW, texH, c.getRGB());
    }
}
