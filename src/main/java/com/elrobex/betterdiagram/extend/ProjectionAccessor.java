/*
 * Converts between 3D plot coordinates and 2D screen coordinates, and also reports whether a pixel
 * can be drawn and where the origin lies.
 */
package com.elrobex.betterdiagram.extend;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector2d;
import org.joml.Vector3d;

public interface ProjectionAccessor {
    Vector2d betterContraptionDiagram$getScreenCoords(Vector3d plotCoords, @Nullable Vector3d out);

    /**
     * Delegates with a null out vector, so the implementation decides how to handle a missing one.
     */
    default Vector2d betterContraptionDiagram$getScreenCoords(Vector3d plotCoords) {
        return betterContraptionDiagram$getScreenCoords(plotCoords, null);
    }

    Vector3d betterContraptionDiagram$getPlotCoords(Vector2d screenCoords, @Nullable Vector3d out);

    /**
     * Same null-out delegation as the screen-coordinate overload.
     */
    default Vector3d betterContraptionDiagram$getPlotCoords(Vector2d screenCoords) {
        return betterContraptionDiagram$getPlotCoords(screenCoords, null);
    }

    boolean bcd$canDrawAt(int x, int y);

    int bcd$originX();

    int bcd$originY();
}
