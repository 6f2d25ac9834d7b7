// Stand-in for Minecraft's server-side connection of a player, written for this project.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public final Connection connection;

    public ServerGamePacketListenerImpl(ServerPlayer player, Connection connection) {
        this.connection = connection;
    }

    /**
     * Whether the player's client can receive this payload.
     */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.hasChannel(type, NetworkRegistry.Direction.CLIENTBOUND);
    }

    public void send(CustomPacketPayload payload) {
        connection.send(payload, NetworkRegistry.Direction.CLIENTBOUND);
    }
}
