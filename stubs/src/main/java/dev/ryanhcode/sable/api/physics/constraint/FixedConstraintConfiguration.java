// Stand-in for Sable's FixedConstraintConfiguration, written for this project.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

/**
 * Holds pos1 and pos2 together and keeps the second sub-level at the given orientation relative
 * to the first.
 */
public record FixedConstraintConfiguration(Vector3dc pos1, Vector3dc pos2, Quaterniondc orientation)
        implements PhysicsConstraintConfiguration<FixedConstraintConfiguration> {
}
