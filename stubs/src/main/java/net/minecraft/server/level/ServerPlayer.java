// Stand-in for Minecraft's ServerPlayer, written for this project.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.network.Connection;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection;

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID uuid, String name, Connection connection) {
        super(level, uuid, name);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl(this, connection);
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }
}
