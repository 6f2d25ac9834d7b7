// Stand-in for Sable's FloatingBlockCluster, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

/**
 * Touching floating blocks of one material.
 */
public class FloatingBlockCluster {
    private final FloatingBlockMaterial material;
    private final FloatingBlockData blockData = new FloatingBlockData();

    public FloatingBlockCluster(FloatingBlockMaterial material) {
        this.material = material;
    }

    public FloatingBlockMaterial getMaterial() {
        return material;
    }

    public FloatingBlockData getBlockData() {
        return blockData;
    }
}
