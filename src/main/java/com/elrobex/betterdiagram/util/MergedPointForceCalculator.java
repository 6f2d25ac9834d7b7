package com.elrobex.betterdiagram.util;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Sums point forces into totalForce between begin and end. The callers read only the sum; the
 * pivot is where they put it, and displacement is theirs to fill.
 */
public class MergedPointForceCalculator {
    public final Vector3d totalForce = new Vector3d();
    public final Vector3d displacement = new Vector3d();

    public void begin(Vector3dc pivot) {
        totalForce.zero();
        displacement.zero();
    }

    public void add(QueuedForceGroup.PointForce force) {
        totalForce.add(force.force());
    }

    public void end() {
    }
}
