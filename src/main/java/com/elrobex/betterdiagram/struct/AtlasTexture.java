package com.elrobex.betterdiagram.struct;

/**
 * A whole texture sheet cut into a grid of equal cells.
 */
public class AtlasTexture extends BTexture {
    public final int gridCellWidth, gridCellHeight;

    public AtlasTexture(String location, int width, int height, int cellWidth, int cellHeight) {
        super(location, 0, 0, width, height, width, height);
        this.gridCellWidth = cellWidth;
        this.gridCellHeight = cellHeight;
    }
}
