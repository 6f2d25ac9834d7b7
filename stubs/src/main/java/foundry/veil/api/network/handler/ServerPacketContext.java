// Stand-in for Veil's ServerPacketContext, written for this project.
package foundry.veil.api.network.handler;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public record ServerPacketContext(ServerPlayer player) implements PacketContext {
    @Override
    public Level level() {
        return player.level();
    }
}
