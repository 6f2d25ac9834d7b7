// Stand-in for Minecraft's server, written for this project: the in-process integrated server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    /**
     * False when the server side runs without the mod: it then knows none of the mod's payloads.
     */
    public final boolean hasMod;
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    public MinecraftServer(boolean hasMod) {
        this.hasMod = hasMod;
    }

    public ServerPlayer addPlayer(UUID id, String name) {
        ServerPlayer player = new ServerPlayer(this, overworld, id, name);
        players.add(player);
        return player;
    }

    public List<ServerPlayer> getPlayerList() {
        return players;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public int getTickCount() {
        return tickCount;
    }

    public void tick() {
        tickCount++;
    }

    public void stop() {
        players.clear();
    }
}
