// Stand-in for Simulated's ClientRopeStrand, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.client;

import java.util.UUID;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;

/**
 * The client's copy of a rope: its two ends (level positions, in a plot when the end is on a
 * sub-level) and the points of the rope between them in world space, first point at the start.
 */
public class ClientRopeStrand {
    private final UUID uuid;
    public final Vec3 startAttachment;
    public final Vec3 endAttachment;
    private final ObjectArrayList<ClientRopePoint> points = new ObjectArrayList<>();

    public ClientRopeStrand(UUID uuid, Vec3 startAttachment, Vec3 endAttachment) {
        this.uuid = uuid;
        this.startAttachment = startAttachment;
        this.endAttachment = endAttachment;
    }

    public UUID getUuid() {
        return uuid;
    }

    public ObjectArrayList<ClientRopePoint> getPoints() {
        return points;
    }

    /**
     * Lays the rope's points out between the ends as they are now in the world: one segment per
     * whole block of length, after a shorter first one at the start holding the rest (see
     * ServerRopeStrand.firstSegmentShare). Along a straight line, spread over the distance, when
     * the rope is taut (length no more than the distance), else hanging along gravity in a
     * parabola whose length is about the given one.
     */
    public void updatePoints(Level level, double length) {
        Vector3d start = Sable.HELPER.projectOutOfSubLevel(level, JOMLConversion.toJOML(startAttachment));
        Vector3d end = Sable.HELPER.projectOutOfSubLevel(level, JOMLConversion.toJOML(endAttachment));
        double distance = start.distance(end);
        // A parabola of span d and sag s is about d + 8s^2/(3d) long.
        double sag = length > distance && distance > 0 ? Math.sqrt(3 * distance * (length - distance) / 8) : 0;
        Vector3d down = new Vector3d(DimensionPhysicsData.getGravity(level)).normalize();
        int segments = (int) Math.max(1, Math.ceil(length));
        double first = ServerRopeStrand.firstSegmentShare(length);
        points.clear();
        for (int i = 0; i <= segments; i++) {
            double t = i == 0 ? 0 : (first + i - 1) / length;
            Vector3d point = new Vector3d(start).lerp(end, t).fma(4 * sag * t * (1 - t), down);
            points.add(new ClientRopePoint(point));
        }
    }
}
