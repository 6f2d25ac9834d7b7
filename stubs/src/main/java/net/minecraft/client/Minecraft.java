// Stand-in for Minecraft's client, written for this project.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.UUID;

/**
 * The client of the integrated game: its player and level exist while it is joined to the
 * in-process server.
 */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    private MinecraftServer server;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public MinecraftServer getSingleplayerServer() {
        return server;
    }

    public void joinIntegratedServer(boolean serverHasMod) {
        if (server != null) disconnect();
        server = new MinecraftServer(serverHasMod);
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        ServerPlayer serverPlayer = server.addPlayer(id, "Player");
        level = new ClientLevel();
        player = new LocalPlayer(level, id, "Player");
        System.out.println("[game] joined the integrated server (" + (serverHasMod ? "with" : "without") + " the mod on its side) as " + serverPlayer.getName());
    }

    public void disconnect() {
        if (server == null) return;
        server.stop();
        server = null;
        player = null;
        level = null;
        System.out.println("[game] left the server");
    }

    public void tick() {
        if (server != null) server.tick();
    }

    public void stop() {
        disconnect();
    }
}
