// Stand-in for Minecraft's server, written for this project: the in-process integrated server.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    /**
     * What a server side without the mods posts its events on: only the host listens there.
     */
    public static final IEventBus WITHOUT_MODS_BUS = BusBuilder.builder().build();
    private final IEventBus eventBus;
    private final ServerLevel overworld = new ServerLevel(this);
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Commands commands = new Commands();

    private final Path worldFolder;

    public MinecraftServer(boolean hasMods, Path worldFolder) {
        this.worldFolder = worldFolder;
        this.eventBus = hasMods ? NeoForge.EVENT_BUS : WITHOUT_MODS_BUS;
        eventBus.post(new RegisterCommandsEvent(commands.getDispatcher(), new CommandBuildContext()));
    }

    public Commands getCommands() {
        return commands;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    /**
     * The bus the server side posts its events on.
     */
    public IEventBus eventBus() {
        return eventBus;
    }

    public ServerPlayer addPlayer(UUID id, String name, Connection connection) {
        ServerPlayer player = new ServerPlayer(this, overworld, id, name, connection);
        players.add(player);
        return player;
    }

    public List<ServerPlayer> getPlayerList() {
        return players;
    }

    /**
     * The level of a dimension; the stand-in game has the overworld only.
     */
    public @Nullable ServerLevel getLevel(ResourceKey<Level> dimension) {
        return dimension.equals(Level.OVERWORLD) ? overworld : null;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /**
     * Posts only ServerTickEvent.Post; NeoForge's server also posts ServerTickEvent.Pre first and
     * ticks its levels and players in between.
     */
    public void tick() {
        eventBus.post(new ServerTickEvent.Post(this));
    }

    /**
     * Only forgets the players; Minecraft's server also saves its levels and disconnects its
     * players when stopping.
     */
    public void stop() {
        players.clear();
    }
}
