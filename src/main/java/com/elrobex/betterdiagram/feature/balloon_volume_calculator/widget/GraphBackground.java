/*
 * Draws a textured graph background with grid lines, mapping grid coordinates in gridDimension
 * onto the screen rectangle drawableRegion. The region starts as a copy of rawDrawableRegion and
 * is moved by the same amount as the widget whenever its X or Y changes, so it keeps its offset
 * from the widget's corner. Rendering draws the texture at the widget position, then vertical
 * lines at each multiple of the X spacing and horizontal lines at each multiple of the Y spacing
 * inside the grid range.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonVolumeCalculatorScreen;
import com.elrobex.betterdiagram.struct.BTexture;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;
import com.elrobex.betterdiagram.struct.math.BoundingBox2ic;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.joml.Vector2i;

public class GraphBackground extends AbstractWidget {

    public static int gridColor;

    public final BoundingBox2ic rawDrawableRegion;

    public final BoundingBox2i drawableRegion = new BoundingBox2i();
    public final BoundingBox2i gridDimension;
    public final Vector2i gridSpacing = new Vector2i(16, 16);
    private final BTexture texture;

    static {
        // Read once when the class loads, so later changes to the screen's colour are not picked
        // up.
        gridColor = BalloonVolumeCalculatorScreen.gridColor.getRGB();
    }

    public GraphBackground(BTexture texture, BoundingBox2ic rawDrawableRegion, BoundingBox2i gridDimension) {
        super(0, 0, 0, 0, Component.literal("message"));
        this.rawDrawableRegion = rawDrawableRegion;
        this.texture = texture;
        this.gridDimension = gridDimension;
        drawableRegion.set(rawDrawableRegion);
        setSize(texture.width, texture.height);
    }

    @Override
    public void setX(int x) {
        int wasX = getX();
        super.setX(x);
        // Shifting by the delta rather than setting an absolute position keeps the region's offset
        // from the widget unchanged.
        drawableRegion.move(x - wasX, 0);
    }

    @Override
    public void setY(int y) {
        int wasY = getY();
        super.setY(y);
        drawableRegion.move(0, y - wasY);
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        texture.render(guiGraphics, getX(), getY());
        int gridSpacingX = gridSpacing.x;
        int gridSpacingY = gridSpacing.y;
        // Smallest multiple of the spacing at or above minX: with spacing 16, minX -5 gives 0 and
        // minX 3 gives 16.
        int offsetMinX = gridDimension.minX + Math.floorMod(-gridDimension.minX, gridSpacingX);
        int offsetMaxX = gridDimension.maxX % gridSpacingX;

        int offsetMinY = gridDimension.minY + Math.floorMod(-gridDimension.minY, gridSpacingY);
        int offsetMaxY = gridDimension.maxY % gridSpacingY;
        for (int gridX = offsetMinX; gridX < gridDimension.maxX; gridX += gridSpacingX) {
            // Linear map with integer division that truncates: grid 0..64 onto a region 128 wide
            // starting at x 10 puts gridX 16 at 16*128/64+10 = 42.
            int drawX = ((gridX - gridDimension.minX) * drawableRegion.width()) / gridDimension.width() + drawableRegion.minX;
            guiGraphics.vLine(drawX, drawableRegion.minY, drawableRegion.maxY, gridColor);
        }

        // grid Y grows upwards, screen Y grows downwards
        for (int gridY = offsetMinY; gridY < gridDimension.maxY; gridY += gridSpacingY) {
            int drawY = -((gridY - gridDimension.minY) * drawableRegion.height()) / gridDimension.height() + drawableRegion.maxY;
            guiGraphics.hLine(drawableRegion.minX, drawableRegion.maxX, drawY, gridColor);
        }

    }

    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    /**
     * Fluent setter; the new spacing takes effect on the next render.
     */
    public GraphBackground gridSpacing(int x, int y) {
        gridSpacing.set(x, y);
        return this;
    }
}
