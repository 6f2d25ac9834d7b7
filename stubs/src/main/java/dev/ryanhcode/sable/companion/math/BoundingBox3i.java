// Stand-in for Sable's BoundingBox3i, written for this project.
package dev.ryanhcode.sable.companion.math;

/**
 * A box of block positions, both corners included.
 */
public record BoundingBox3i(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) implements BoundingBox3ic {
    /**
     * The smallest box holding both.
     */
    public BoundingBox3i union(BoundingBox3ic other) {
        return new BoundingBox3i(Math.min(minX, other.minX()), Math.min(minY, other.minY()), Math.min(minZ, other.minZ()),
                Math.max(maxX, other.maxX()), Math.max(maxY, other.maxY()), Math.max(maxZ, other.maxZ()));
    }
}
