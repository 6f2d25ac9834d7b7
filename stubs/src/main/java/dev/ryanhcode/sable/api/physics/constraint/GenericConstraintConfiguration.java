// Stand-in for Sable's GenericConstraintConfiguration, written for this project.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Quaterniondc;
import org.joml.Vector3dc;

/**
 * A joint between pos1 and pos2 whose frame, relative to the first sub-level, is the orientation.
 */
public record GenericConstraintConfiguration(Vector3dc pos1, Vector3dc pos2, Quaterniondc orientation)
        implements PhysicsConstraintConfiguration<GenericConstraintConfiguration> {
}
