// Stand-in for Sable's BoundingBox3d, written for this project.
package dev.ryanhcode.sable.companion.math;

/**
 * An axis-aligned box in world space.
 */
public record BoundingBox3d(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) implements BoundingBox3dc {
}
