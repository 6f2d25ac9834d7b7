// Stand-in for Sable's BoundingBox3dc, written for this project.
package dev.ryanhcode.sable.companion.math;

import org.joml.Vector3d;

/**
 * Read-only view of an axis-aligned box in world space.
 */
public interface BoundingBox3dc {
    double minX();

    double minY();

    double minZ();

    double maxX();

    double maxY();

    double maxZ();

    /**
     * The middle of the box, written into dest.
     */
    default Vector3d center(Vector3d dest) {
        return dest.set((minX() + maxX()) / 2, (minY() + maxY()) / 2, (minZ() + maxZ()) / 2);
    }
}
