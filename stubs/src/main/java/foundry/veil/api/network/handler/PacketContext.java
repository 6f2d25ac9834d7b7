// Stand-in for Veil's PacketContext, written for this project.
package foundry.veil.api.network.handler;

import net.minecraft.world.level.Level;

/**
 * Where a received packet is handled.
 */
public interface PacketContext {
    Level level();
}
