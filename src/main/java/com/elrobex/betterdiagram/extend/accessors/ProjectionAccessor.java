/*
 * Converts between 3D plot coordinates and 2D screen coordinates, checks whether a pixel may be
 * drawn at, and exposes the screen origin; the one-argument overloads pass a null destination.
 */
package com.elrobex.betterdiagram.extend.accessors;

import org.joml.Vector2d;
import org.joml.Vector3d;

public interface ProjectionAccessor {
    Vector2d bcd$getScreenCoords(Vector3d point, Vector3d dst);

    default Vector2d bcd$getScreenCoords(Vector3d point) {
        return bcd$getScreenCoords(point, null);
    }

    Vector3d bcd$getPlotCoords(Vector2d point, Vector3d dst);

    default Vector3d bcd$getPlotCoords(Vector2d point) {
        return bcd$getPlotCoords(point, null);
    }

    boolean bcd$canDrawAt(int x, int y);

    int bcd$originX();

    int bcd$originY();
}
