// Stand-in for Simulated's ServerRopeStrand, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.server;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

/**
 * A rope on the server: its two ends (level positions, in a plot when the end is on a sub-level)
 * and the length of rope let out between them.
 */
public class ServerRopeStrand {
    private final UUID uuid;
    public final Vec3 startAttachment;
    public final Vec3 endAttachment;
    private double length;

    public ServerRopeStrand(UUID uuid, Vec3 startAttachment, Vec3 endAttachment, double length) {
        this.uuid = uuid;
        this.startAttachment = startAttachment;
        this.endAttachment = endAttachment;
        this.length = length;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * The share of the first segment that is let out: the length less its whole segments, in
     * (0, 1].
     */
    public double getExtension() {
        return firstSegmentShare(length);
    }

    public static double firstSegmentShare(double length) {
        return length - (Math.max(1, Math.ceil(length)) - 1);
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }
}
