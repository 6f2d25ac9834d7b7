// Stand-in for Simulated's SimMagnet, written for this project.
package dev.simulated_team.simulated.content.blocks.redstone_magnet;

import org.joml.Quaterniondc;

/**
 * A block that pulls a matching block on another sub-level into line with itself.
 */
public interface SimMagnet {
    /**
     * The rotation, in its plot, that turns up (+Y) to the direction the magnet faces.
     */
    Quaterniondc getOrientation();
}
