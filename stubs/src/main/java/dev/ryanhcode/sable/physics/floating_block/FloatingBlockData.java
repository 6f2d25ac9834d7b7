// Stand-in for Sable's FloatingBlockData, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

import dev.ryanhcode.sable.util.SableMathUtils;

import org.joml.Matrix3d;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Sums over the blocks of a floating cluster, each weighted by its scale: the block count, the
 * total scale, the scaled sum of positions and of their outer products, and the air pressure
 * scale last measured at the cluster.
 */
public class FloatingBlockData {
    private int blockCount;
    private double latestPressureScale = 1;
    private Vector3d weightedPosition = new Vector3d();
    private Matrix3d outerProduct = new Matrix3d().zero();
    private double totalScale;

    void addBlock(Vector3dc position, double scale) {
        blockCount++;
        totalScale += scale;
        weightedPosition.fma(scale, position);
        SableMathUtils.fmaOuterProduct(position, position, scale, outerProduct);
    }

    /**
     * The scale-weighted mean position, written into dest.
     */
    Vector3d center(Vector3d dest) {
        return dest.set(weightedPosition).div(totalScale);
    }

    void setLatestPressureScale(double latestPressureScale) {
        this.latestPressureScale = latestPressureScale;
    }
}
