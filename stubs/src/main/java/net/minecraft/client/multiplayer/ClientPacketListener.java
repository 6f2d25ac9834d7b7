// Stand-in for Minecraft's client-side connection, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Built from a connection alone, unlike Minecraft's listener, whose constructor also takes the
 * game and a login cookie.
 */
public class ClientPacketListener {
    private final Connection connection;

    public ClientPacketListener(Connection connection) {
        this.connection = connection;
    }

    public Connection getConnection() {
        return connection;
    }

    /**
     * Whether the server can receive this payload.
     */
    public boolean hasChannel(CustomPacketPayload.Type<?> type) {
        return connection.hasChannel(type, NetworkRegistry.Direction.SERVERBOUND);
    }

    public void send(CustomPacketPayload payload) {
        connection.send(payload, NetworkRegistry.Direction.SERVERBOUND);
    }
}
