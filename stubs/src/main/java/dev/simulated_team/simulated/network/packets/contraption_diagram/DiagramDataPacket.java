// Stand-in for Simulated's DiagramDataPacket, written for this project.
package dev.simulated_team.simulated.network.packets.contraption_diagram;

import java.util.List;
import java.util.Map;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

/**
 * The server's diagram data of a sub-level: its point forces by force group, in its plot space,
 * and its mass.
 */
public record DiagramDataPacket(Map<ForceGroup, List<QueuedForceGroup.PointForce>> forces, double mass) {
}
