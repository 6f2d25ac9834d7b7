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

    /**
     * Corner i (0 to 7; bit 0 picks x, bit 1 y, bit 2 z) of the blocks' outer box, written into dest.
     */
    default org.joml.Vector3d corner(int i, org.joml.Vector3d dest) {
        return dest.set((i & 1) == 0 ? minX() : maxX() + 1, (i & 2) == 0 ? minY() : maxY() + 1, (i & 4) == 0 ? minZ() : maxZ() + 1);
    }

    default BoundingBox toMojang() {
        return new BoundingBox(minX(), minY(), minZ(), maxX(), maxY(), maxZ());
    }
}
