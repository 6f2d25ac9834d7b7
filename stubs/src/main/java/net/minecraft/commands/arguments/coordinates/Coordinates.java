// Stand-in for Minecraft's Coordinates, written for this project.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

/**
 * A typed position, resolved against the source that runs the command.
 */
public interface Coordinates {
    Vec3 getPosition(CommandSourceStack source);
}
