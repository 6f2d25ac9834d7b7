/*
 * Draws one frame of a sprite-sheet animation whose frames sit in a row or column of the image.
 * Each frame is found by shifting the origin texture's start corner by frame × delta, after
 * clamping frame into 0..framesAmount-1; for example, frame 5 with 4 frames and deltaWidth 16
 * draws frame 3 at startX + 48.
 */
package com.elrobex.betterdiagram.struct;

import net.createmod.catnip.gui.UIRenderHelper;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;

public class BAnimatedTexture {
    public final BTexture origin;
    public final int framesAmount, deltaWidth, deltaHeight;

    public BAnimatedTexture(BTexture origin, int framesAmount, int deltaWidth, int deltaHeight) {
        this.origin = origin;
        this.framesAmount = framesAmount;
        this.deltaWidth = deltaWidth;
        this.deltaHeight = deltaHeight;
    }

    public void render(GuiGraphics graphics, int x, int y, int frame) {
        // If framesAmount is below 1 the upper bound is under the lower one, so Math.clamp throws
        // instead of drawing.
        frame = Math.clamp(frame, 0, framesAmount - 1);
        graphics.blit(origin.location, x, y, origin.startX + frame * deltaWidth, origin.startY + frame * deltaHeight, origin.width, origin.height, origin.texWidth, origin.texHeight);
    }

    /**
     * The given width and height replace the frame size, so this reads a larger or smaller region
     * from the frame's top-left corner at 1:1 rather than scaling it.
     */
    public void render(GuiGraphics graphics, int x, int y, int width, int height, int frame) {
        frame = Math.clamp(frame, 0, framesAmount - 1);
        graphics.blit(origin.location, x, y, origin.startX + frame * deltaWidth, origin.startY + frame * deltaHeight, width, height, origin.texWidth, origin.texHeight);
    }

    public void render(GuiGraphics graphics, int x, int y,
                       Color c, int frame) {
        // The tinted draw uses whatever texture is bound to slot 0, so binding has to happen
        // first.
        origin.bind();
        frame = Math.clamp(frame, 0, framesAmount - 1);
        UIRenderHelper.drawColoredTexture(graphics, c, x, y, 0, origin.startX + frame * deltaWidth, origin.startY + frame * deltaHeight, origin.width, origin.height, origin.texWidth, origin.texHeight);
    }
}
