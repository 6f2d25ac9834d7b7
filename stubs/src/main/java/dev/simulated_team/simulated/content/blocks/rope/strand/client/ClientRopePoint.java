// Stand-in for Simulated's ClientRopePoint, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import org.joml.Vector3d;

/**
 * One simulated point of a rope, in world space.
 */
public record ClientRopePoint(Vector3d position) {
}
