// Stand-in for Sable's BoundingBox3ic, written for this project.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * Read-only view of a box of block positions, both corners included.
 */
public interface BoundingBox3ic {
    int minX();

    int minY();

    int minZ();

    int maxX();

    int maxY();

    int maxZ();

    default BoundingBox toMojang() {
        return new BoundingBox(minX(), minY(), minZ(), maxX(), maxY(), maxZ());
    }
}
