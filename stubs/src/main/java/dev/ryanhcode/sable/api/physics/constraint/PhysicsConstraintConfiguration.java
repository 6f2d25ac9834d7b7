// Stand-in for Sable's PhysicsConstraintConfiguration, written for this project.
package dev.ryanhcode.sable.api.physics.constraint;

/**
 * How a joint holds two sub-levels together. Positions are in each sub-level's plot space: pos1
 * in the first, pos2 in the second. T is the configuration's own type.
 */
public interface PhysicsConstraintConfiguration<T extends PhysicsConstraintConfiguration<T>> {
}
