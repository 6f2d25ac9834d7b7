// Stand-in for Sable's FloatingBlockData, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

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
        outerProduct.add(new Matrix3d(
                position.x() * position.x(), position.y() * position.x(), position.z() * position.x(),
                position.x() * position.y(), position.y() * position.y(), position.z() * position.y(),
                position.x() * position.z(), position.y() * position.z(), position.z() * position.z()).scale(scale));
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
