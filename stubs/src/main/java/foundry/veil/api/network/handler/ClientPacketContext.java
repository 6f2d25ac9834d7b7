// Stand-in for Veil's ClientPacketContext, written for this project.
package foundry.veil.api.network.handler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public record ClientPacketContext(Minecraft client) implements PacketContext {
    @Override
    public ClientLevel level() {
        return client.level;
    }
}
