// Stand-in for Sable's Pose3dc, written for this project.
package dev.ryanhcode.sable.companion.math;

import org.joml.Quaterniondc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Read-only view of where a sub-level is: the plot-space rotation point is placed at the world
 * position, turned by the orientation. So a plot-space point p is at
 * position + orientation * (p - rotationPoint) in the world, and a plot-space direction d points
 * along orientation * d.
 */
public interface Pose3dc {
    Vector3dc position();

    Quaterniondc orientation();

    Vector3dc rotationPoint();

    /**
     * Plot space to world space, written into dest.
     */
    default Vector3d transformPosition(Vector3dc position, Vector3d dest) {
        return transformPosition(dest.set(position));
    }

    /**
     * Plot space to world space, in place.
     */
    default Vector3d transformPosition(Vector3d position) {
        return orientation().transform(position.sub(rotationPoint())).add(position());
    }

    /**
     * World space to plot space, in place.
     */
    default Vector3d transformPositionInverse(Vector3d position) {
        return orientation().transformInverse(position.sub(position())).add(rotationPoint());
    }

    /**
     * A plot-space direction to world space, in place.
     */
    default Vector3d transformNormal(Vector3d normal) {
        return orientation().transform(normal);
    }

    /**
     * A world-space direction to plot space, in place.
     */
    default Vector3d transformNormalInverse(Vector3d normal) {
        return orientation().transformInverse(normal);
    }
}
