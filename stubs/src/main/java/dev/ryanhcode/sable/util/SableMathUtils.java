// Stand-in for Sable's SableMathUtils, written for this project.
package dev.ryanhcode.sable.util;

import org.joml.Matrix3d;
import org.joml.Vector3dc;

public class SableMathUtils {
    /**
     * Adds scale times the outer product a·bᵀ to dest.
     */
    public static Matrix3d fmaOuterProduct(Vector3dc a, Vector3dc b, double scale, Matrix3d dest) {
        return dest.add(new Matrix3d(
                a.x() * b.x(), a.y() * b.x(), a.z() * b.x(),
                a.x() * b.y(), a.y() * b.y(), a.z() * b.y(),
                a.x() * b.z(), a.y() * b.z(), a.z() * b.z()).scale(scale));
    }
}
