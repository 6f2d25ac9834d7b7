package com.elrobex.betterdiagram.struct.math;

/**
 * Read-only view of an integer rectangle given by its min and max corners.
 */
public interface BoundingBox2ic {
    int minX();

    int minY();

    int maxX();

    int maxY();

    default int width() {
        return maxX() - minX();
    }

    default int height() {
        return maxY() - minY();
    }
}
