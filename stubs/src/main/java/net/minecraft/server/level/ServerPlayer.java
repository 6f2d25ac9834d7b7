// Stand-in for Minecraft's ServerPlayer, written for this project.
package net.minecraft.server.level;

import java.util.UUID;

import foundry.veil.api.network.VeilPacketManager;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

/**
 * Veil makes a server player a sink for packets to its client.
 */
public class ServerPlayer extends Player implements VeilPacketManager.PacketSink {
    public final ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name, Connection connection) {
        super(level, uuid, name);
        this.connection = new ServerGamePacketListenerImpl(this, connection);
    }

    @Override
    public void sendPacket(CustomPacketPayload... payloads) {
        for (CustomPacketPayload payload : payloads) connection.send(payload);
    }

    /**
     * Only sets the position; Minecraft's also sends the new position to the player's client.
     */
    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
