// Stand-in for Sable's QueuedForceGroup, written for this project.
package dev.ryanhcode.sable.api.physics.force;

import org.joml.Vector3dc;

/**
 * Forces queued on a sub-level during a physics tick.
 */
public final class QueuedForceGroup {
    private QueuedForceGroup() {
    }

    /**
     * A force applied at a point, both in the sub-level's plot space.
     */
    public record PointForce(Vector3dc point, Vector3dc force) {
    }
}
