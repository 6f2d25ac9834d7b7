// Stand-in for Sable's FreeConstraintConfiguration, written for this project.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Vector3dc;

/**
 * Holds pos1 and pos2 together and lets the sub-levels turn freely about them.
 */
public record FreeConstraintConfiguration(Vector3dc pos1, Vector3dc pos2)
        implements PhysicsConstraintConfiguration<FreeConstraintConfiguration> {
}
