// Stand-in for Sable's KinematicContraption, written for this project.
package dev.ryanhcode.sable.api.sublevel;

/**
 * A moving contraption carried by a sub-level.
 */
public interface KinematicContraption {
}
