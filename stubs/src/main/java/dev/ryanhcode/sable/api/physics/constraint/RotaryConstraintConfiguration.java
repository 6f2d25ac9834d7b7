// Stand-in for Sable's RotaryConstraintConfiguration, written for this project.
package dev.ryanhcode.sable.api.physics.constraint;

import org.joml.Vector3dc;

/**
 * Holds pos1 and pos2 together and lets the sub-levels turn only about the axis given by normal1
 * (in the first) and normal2 (in the second).
 */
public record RotaryConstraintConfiguration(Vector3dc pos1, Vector3dc pos2, Vector3dc normal1, Vector3dc normal2)
        implements PhysicsConstraintConfiguration<RotaryConstraintConfiguration> {
}
