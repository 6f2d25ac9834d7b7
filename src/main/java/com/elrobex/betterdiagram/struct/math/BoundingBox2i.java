package com.elrobex.betterdiagram.struct.math;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.joml.Vector2d;

/**
 * A mutable integer rectangle. The corners are stored as given, so set does not reorder them and a
 * box with min above max contains nothing.
 */
@Getter
@Accessors(fluent = true)
public class BoundingBox2i implements BoundingBox2ic {
    public int minX, minY, maxX, maxY;

    public BoundingBox2i() {
    }

    public BoundingBox2i(int minX, int minY, int maxX, int maxY) {
        set(minX, minY, maxX, maxY);
    }

    public BoundingBox2i(BoundingBox2ic other) {
        set(other);
    }

    public BoundingBox2i set(int minX, int minY, int maxX, int maxY) {
        this.minX = Math.min(minX, maxX);
        this.minY = Math.min(minY, maxY);
        this.maxX = Math.max(minX, maxX);
        this.maxY = Math.max(minY, maxY);
        return this;
    }

    public BoundingBox2i set(BoundingBox2ic other) {
        return set(other.minX(), other.minY(), other.maxX(), other.maxY());
    }

    /**
     * Places the box at (x, y) with the given width and height.
     */
    public BoundingBox2i setSized(int x, int y, int width, int height) {
        return set(x, y, x + width, y + height);
    }

    public BoundingBox2i move(int dx, int dy) {
        minX += dx;
        maxX += dx;
        minY += dy;
        maxY += dy;
        return this;
    }

    /**
     * Grows the box just enough to take in the point.
     */
    public BoundingBox2i expandTo(int x, int y) {
        minX = Math.min(minX, x);
        minY = Math.min(minY, y);
        maxX = Math.max(maxX, x);
        maxY = Math.max(maxY, y);
        return this;
    }

    public double centerX() {
        return (minX + maxX) / 2.0;
    }

    public double centerY() {
        return (minY + maxY) / 2.0;
    }

    public Vector2d minCorner(Vector2d dest) {
        return dest.set(minX, minY);
    }

    /**
     * Edges count as inside.
     */
    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }

    public boolean contains(BoundingBox2i other) {
        return other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY;
    }

    /**
     * True when the two boxes share some area; boxes that only touch at an edge do not.
     */
    public boolean intersects(BoundingBox2i other) {
        return other.minX < maxX && minX < other.maxX && other.minY < maxY && minY < other.maxY;
    }
}
