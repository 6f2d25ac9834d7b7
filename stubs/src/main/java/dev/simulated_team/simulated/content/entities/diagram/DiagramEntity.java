// Stand-in for Simulated's DiagramEntity, written for this project.
package dev.simulated_team.simulated.content.entities.diagram;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/**
 * The contraption diagram hung on a sub-level; using it opens the diagram screen.
 */
public class DiagramEntity extends Entity {
    public DiagramEntity(Level level, UUID uuid) {
        super(level, uuid);
    }
}
