// Stand-in for Simulated's ServerRopeStrand, written for this project.
package dev.simulated_team.simulated.content.blocks.rope.strand.server;

import java.util.UUID;

import net.minecraft.world.phys.Vec3;

/**
 * A rope on the server: its two ends (level positions, in a plot when the end is on a sub-level)
 * and how long it is let out.
 */
public class ServerRopeStrand {
    private final UUID uuid;
    public final Vec3 startAttachment;
    public final Vec3 endAttachment;
    private double extension;

    public ServerRopeStrand(UUID uuid, Vec3 startAttachment, Vec3 endAttachment, double extension) {
        this.uuid = uuid;
        this.startAttachment = startAttachment;
        this.endAttachment = endAttachment;
        this.extension = extension;
    }

    public UUID getUuid() {
        return uuid;
    }

    /**
     * The length of rope let out between the ends.
     */
    public double getExtension() {
        return extension;
    }

    public void setExtension(double extension) {
        this.extension = extension;
    }
}
