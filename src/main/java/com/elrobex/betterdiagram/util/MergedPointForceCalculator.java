package com.elrobex.betterdiagram.util;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Merges point forces into one force with the same sum and the same moment about a pivot.
 * Between begin and end, displacement is free for callers that sum it themselves.
 */
public class MergedPointForceCalculator {
    public final Vector3d totalForce = new Vector3d();
    public final Vector3d displacement = new Vector3d();
    private final Vector3d pivot = new Vector3d();
    private final Vector3d moment = new Vector3d();
    private final Vector3d tmp = new Vector3d();

    public void begin(Vector3dc pivot) {
        this.pivot.set(pivot);
        totalForce.zero();
        displacement.zero();
        moment.zero();
    }

    public void add(QueuedForceGroup.PointForce force) {
        totalForce.add(force.force());
        moment.add(force.point().sub(pivot, tmp).cross(force.force()));
    }

    /**
     * Puts the merged force where, applied alone, it gives the summed moment: the point of its
     * line of action nearest the pivot. Without a force it stays at the pivot.
     */
    public void end() {
        double lengthSquared = totalForce.lengthSquared();
        if (lengthSquared < 1e-12) {
            displacement.set(pivot);
            return;
        }
        totalForce.cross(moment, displacement).div(lengthSquared).add(pivot);
    }
}
