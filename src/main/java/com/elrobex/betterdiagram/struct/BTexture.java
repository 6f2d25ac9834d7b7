/*
 * Describes a rectangle of a PNG under the textures/ path by its pixel start, size and full sheet
 * size, and draws it into a GUI, either as is or tinted. Every constructor leads to one of two
 * full constructors. The shorter ones fill in the namespace "better_contraption_diagram" and a
 * 256×256 sheet. The *_grid fields give the same rectangle in atlas-cell units when it is built
 * through textureGrid; otherwise they just repeat the pixel values. The static factories wrap the
 * constructors, and asAnimation wraps the rectangle for frame stepping.
 */
package com.elrobex.betterdiagram.struct;

import com.mojang.blaze3d.systems.RenderSystem;

import lombok.NonNull;

import net.createmod.catnip.gui.UIRenderHelper;
import net.createmod.catnip.gui.element.ScreenElement;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;

public class BTexture implements ScreenElement {
    public final @NonNull ResourceLocation location;
    public final int width, height;
    public final int startX, startY;
    /**
     * Cell-unit copies of the rectangle; they can be fractional, unlike the pixel fields.
     */
    public final double width_grid, height_grid;
    public final double startX_grid, startY_grid;
    public final int texWidth, texHeight;

    public BTexture(String location, int width, int height) {
        this(location, 0, 0, width, height);
    }

    public BTexture(String location, int startX, int startY, int width, int height) {
        this("better_contraption_diagram", location, startX, startY, width, height);
    }

    public BTexture(String namespace, String location, int startX, int startY, int width, int height) {
        this(namespace, location, startX, startY, width, height, 256, 256);
    }


    public BTexture(String namespace, String location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        // A location of "foo" resolves to namespace:textures/foo.png, so callers pass neither the
        // folder nor the extension.
        this.location = ResourceLocation.fromNamespaceAndPath(namespace, "textures/" + location + ".png");
        this.width = width;
        this.height = height;
        this.startX = startX;
        this.startY = startY;
        this.texWidth = texWidth;
        this.texHeight = texHeight;

        // Built from plain pixels, so each grid value equals its pixel value.
        width_grid = width;
        height_grid = height;
        startX_grid = startX;
        startY_grid = startY;
    }

    /**
     * Picks a 16×16 cell by index from the default-namespace icons sheet; for example, (2, 1)
     * becomes pixel start 32, 16 on a 256×256 sheet.
     */
    public BTexture(int startX, int startY) {
        this("icons", startX * 16, startY * 16, 16, 16);
    }

    public BTexture(String location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        this("better_contraption_diagram", location, startX, startY, width, height, texWidth, texHeight);
    }

    public BTexture(@NonNull ResourceLocation location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        // With no grid values given, the pixel numbers are stored as the grid numbers too.
        this(location, startX, startY, width, height, texWidth, texHeight, startX, startY, width, height);
    }

    public BTexture(@NonNull ResourceLocation location, int startX, int startY, int width, int height, int texWidth, int texHeight, double startX_grid, double startY_grid, double width_grid, double height_grid) {
        this.location = location;
        this.width = width;
        this.height = height;
        this.startX = startX;
        this.startY = startY;

        this.width_grid = width_grid;
        this.height_grid = height_grid;
        this.startX_grid = startX_grid;
        this.startY_grid = startY_grid;
        this.texWidth = texWidth;
        this.texHeight = texHeight;
    }


    /**
     * The coordinates are absolute within the owner's sheet, not relative to the owner's own
     * start. Only the image and the sheet size are shared.
     */
    public static BTexture texture(BTexture owner, int startX, int startY, int width, int height) {
        return new BTexture(owner.location, startX, startY, width, height, owner.texWidth, owner.texHeight);
    }

    /**
     * Pixel values are cell counts times the atlas cell size, cut toward zero by the int cast; for
     * example, 1.5 cells of 10 px gives 15. The exact fractional cell values are kept in the grid
     * fields.
     */
    public static BTexture textureGrid(AtlasTexture owner, double startX_grid, double startY_grid, double width_grid, double height_grid) {
        return new BTexture(owner.location,
                (int) (startX_grid * owner.gridCellWidth), (int) (startY_grid * owner.gridCellHeight),
                (int) (width_grid * owner.gridCellWidth), (int) (height_grid * owner.gridCellHeight),
                owner.texWidth, owner.texHeight,
                startX_grid, startY_grid, width_grid, height_grid
        );
    }

    /**
     * Whole-cell version, so the pixel products are exact and the grid values are the same ints
     * widened to double.
     */
    public static BTexture textureGrid(AtlasTexture owner, int startX_grid, int startY_grid, int width_grid, int height_grid) {
        return new BTexture(owner.location,
                (startX_grid * owner.gridCellWidth), (startY_grid * owner.gridCellHeight),
                (width_grid * owner.gridCellWidth), (height_grid * owner.gridCellHeight),
                owner.texWidth, owner.texHeight,
                startX_grid, startY_grid, width_grid, height_grid
        );
    }

    /**
     * Uses the atlas's own cell size; for example, cell (2, 3) on a 16×16 grid starts at pixel 32,
     * 48.
     */
    public static BTexture gridCell(AtlasTexture owner, int startX, int startY) {
        return gridCell(owner, startX, startY, owner.gridCellWidth, owner.gridCellHeight);
    }

    public static BTexture gridCell(BTexture owner, int startX, int startY, int size) {
        return gridCell(owner, startX, startY, size, size);
    }

    /**
     * startX and startY are cell indices counted from the sheet's origin. They are scaled by the
     * cell width and height, then handed to texture(owner, ...).
     */
    public static BTexture gridCell(BTexture owner, int startX, int startY, int w, int h) {
        return texture(owner, startX * w, startY * h, w, h);
    }

    public static BTexture texture(String location, int width, int height) {
        return new BTexture(location, width, height);
    }

    public static AtlasTexture atlas(String location, int width, int height, int cellWidth, int cellHeight) {
        return new AtlasTexture(location, width, height, cellWidth, cellHeight);
    }

    public static BTexture texture(int startX, int startY) {
        return new BTexture(startX, startY);
    }

    public static BTexture texture(String location, int startX, int startY, int width, int height) {
        return new BTexture(location, startX, startY, width, height);
    }

    public static BTexture texture(String location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        return new BTexture(location, startX, startY, width, height, texWidth, texHeight);
    }

    public static BTexture texture(String namespace, String location, int startX, int startY, int width, int height) {
        return new BTexture(namespace, location, startX, startY, width, height);
    }

    public static BTexture texture(ResourceLocation location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        return new BTexture(location, startX, startY, width, height, texWidth, texHeight);
    }

    public static BTexture texture(String namespace, String location, int startX, int startY, int width, int height, int texWidth, int texHeight) {
        return new BTexture(namespace, location, startX, startY, width, height, texWidth, texHeight);
    }


    /**
     * deltaWidth and deltaHeight are the pixel steps between frames, added per frame to this
     * rectangle's start.
     */
    public BAnimatedTexture asAnimation(int framesAmount, int deltaWidth, int deltaHeight) {
        return new BAnimatedTexture(this, framesAmount, deltaWidth, deltaHeight);
    }

    @Override
    public void render(GuiGraphics graphics, int x, int y) {
        // Draws the whole rectangle at 1:1 at the given screen position.
        graphics.blit(location, x, y, startX, startY, width, height, texWidth, texHeight);
    }

    /**
     * These width and height parameters hide the fields, so the region is cropped or widened from
     * the rectangle's top-left, not scaled.
     */
    public void render(GuiGraphics graphics, int x, int y, int width, int height) {
        graphics.blit(location, x, y, startX, startY, width, height, texWidth, texHeight);
    }

    public void render(GuiGraphics graphics, int x, int y, Color c) {
        // drawColoredTexture samples the texture in slot 0, so the bind must come before the draw.
        bind();
        UIRenderHelper.drawColoredTexture(graphics, c, x, y, 0, startX, startY, width, height, texWidth, texHeight);
    }

    public void bind() {
        RenderSystem.setShaderTexture(0, location);
    }
}
