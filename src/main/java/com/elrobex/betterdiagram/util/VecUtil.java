package com.elrobex.betterdiagram.util;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import it.unimi.dsi.fastutil.Hash;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Axis constants and moves between a sub-level's frame and the world. A pose maps its sub-level's
 * (plot) coordinates to world coordinates.
 */
public class VecUtil {
    public static final Vector3dc X_V = new Vector3d(1, 0, 0);
    public static final Vector3dc Y_V = new Vector3d(0, 1, 0);
    public static final Vector3dc Z_V = new Vector3d(0, 0, 1);
    public static final Vector3dc NY_V = new Vector3d(0, -1, 0);
    public static final Vector3dc NAN_3 = new Vector3d(Double.NaN, Double.NaN, Double.NaN);
    /**
     * Equal vectors, and also two NaN vectors, are the same; null is only equal to null.
     */
    public static final Hash.Strategy<Vector3dc> STRATEGY = new Hash.Strategy<>() {
        @Override
        public int hashCode(Vector3dc v) {
            return v == null ? 0 : Double.hashCode(v.x()) * 961 + Double.hashCode(v.y()) * 31 + Double.hashCode(v.z());
        }

        @Override
        public boolean equals(Vector3dc a, Vector3dc b) {
            if (a == null || b == null) return a == b;
            return Double.compare(a.x(), b.x()) == 0 && Double.compare(a.y(), b.y()) == 0 && Double.compare(a.z(), b.z()) == 0;
        }
    };

    /**
     * Changes pos from fromFrame's coordinates to toFrame's.
     */
    public static Vector3d projectPos(Pose3dc toFrame, Pose3dc fromFrame, Vector3dc pos) {
        return toFrame.transformPositionInverse(fromFrame.transformPosition(new Vector3d(pos)));
    }

    public static Vector3d projectDirection(Pose3dc toFrame, Pose3dc fromFrame, Vector3d direction) {
        return toFrame.transformNormalInverse(fromFrame.transformNormal(direction));
    }

    public static QueuedForceGroup.PointForce projectForce(Pose3dc toFrame, Pose3dc fromFrame, QueuedForceGroup.PointForce force) {
        return new QueuedForceGroup.PointForce(projectPos(toFrame, fromFrame, force.point()), projectDirection(toFrame, fromFrame, new Vector3d(force.force())));
    }

    /**
     * In place: a position in the pose's frame becomes a world position.
     */
    public static Vector3d projectToWorld(Pose3dc pose, Vector3d pos) {
        return pose.transformPosition(pos);
    }

    /**
     * In place: a world position becomes one in the pose's frame.
     */
    public static Vector3d unprojectPosToLocal(Pose3dc pose, Vector3d pos) {
        return pose.transformPositionInverse(pos);
    }

    public static Vector3d unprojectDirectionToLocal(Pose3dc pose, Vector3d direction) {
        return pose.transformNormalInverse(direction);
    }

    /**
     * In place: the position relative to the box's minimum corner.
     */
    public static Vector3d subMinVec3d(Vector3d pos, BoundingBox3ic box) {
        return pos.sub(box.minX(), box.minY(), box.minZ());
    }
}
