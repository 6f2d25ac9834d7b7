// Stand-in for Minecraft's client, written for this project.
package net.minecraft.client;

import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.network.handler.ServerPacketContext;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.systems.RenderSystem;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.main.WorldActions;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.jetbrains.annotations.Nullable;

/**
 * The client of the integrated game: its player, level and connection exist while it is joined to
 * the in-process server.
 */
public class Minecraft {
    private static Minecraft instance;
    public LocalPlayer player;
    public ClientLevel level;
    private ClientPacketListener connection;
    private IntegratedServer server;
    private Commands clientCommands;

    public final File gameDirectory;

    /**
     * The open screen, or null; screens pushed below it wait in guiLayers.
     */
    public @Nullable Screen screen;
    private final Deque<Screen> guiLayers = new ArrayDeque<>();
    private final Window window = new Window(640, 360);
    public final Font font = new Font();
    public final Options options = new Options();
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final GameRenderer gameRenderer = new GameRenderer(this);

    public Minecraft(Path gameDirectory) {
        this.gameDirectory = gameDirectory.toFile();
        instance = this;
        RenderSystem.initRenderThread();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public IntegratedServer getSingleplayerServer() {
        return server;
    }

    /**
     * The commands that run on the client alone; null while not in a world.
     */
    public Commands getClientCommands() {
        return clientCommands;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    public void joinIntegratedServer(boolean serverHasMods) {
        if (server != null) disconnect();
        List<ResourceLocation> missing = NetworkRegistry.missingRequired(serverHasMods);
        if (!missing.isEmpty()) {
            System.out.println("[game] cannot join: the server lacks the required channels " + missing);
            return;
        }
        Connection wire = new Connection(serverHasMods);
        server = new IntegratedServer(serverHasMods, gameDirectory.toPath().resolve("saves").resolve("world"));
        UUID id = UUID.nameUUIDFromBytes("Player".getBytes());
        ServerPlayer serverPlayer = server.addPlayer(id, "Player", wire);
        level = new ClientLevel();
        player = new LocalPlayer(level, id, "Player");
        connection = new ClientPacketListener(wire);
        clientCommands = new Commands();
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientCommands.getDispatcher(), new CommandBuildContext()));
        wire.bind(() -> new ClientPacketContext(this), () -> new ServerPacketContext(serverPlayer));
        System.out.println("[game] joined the integrated server (" + (serverHasMods ? "with" : "without") + " the mods on its side) as " + serverPlayer.getName());
        server.eventBus().post(new PlayerEvent.PlayerLoggedInEvent(serverPlayer));
        flushNetwork();
    }

    public void disconnect() {
        if (server == null) return;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut(player));
        server.stop();
        server = null;
        connection = null;
        clientCommands = null;
        player = null;
        level = null;
        System.out.println("[game] left the server");
    }

    public void tick() {
        if (screen != null) screen.tick();
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        AnimationTickHolder.tick();
        if (server != null) server.tick();
        WorldActions.sync(this);
        flushNetwork();
        // A frame is drawn each tick while a screen is open, so what runs in render() moves on.
        if (screen != null) gameRenderer.renderFrame(0);
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Shows the screen in place of the open one and of those pushed below it; null shows none.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        while (!guiLayers.isEmpty()) guiLayers.pop().removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /**
     * Shows the screen over the open one, which stays below it until the new one closes.
     */
    public void pushGuiLayer(Screen screen) {
        if (this.screen == null) {
            setScreen(screen);
            return;
        }
        guiLayers.push(this.screen);
        this.screen = screen;
        screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    /**
     * Closes the open screen; the one pushed below it, if any, shows again.
     */
    public void popGuiLayer() {
        if (guiLayers.isEmpty()) {
            setScreen(null);
            return;
        }
        if (screen != null) screen.removed();
        screen = guiLayers.pop();
    }

    /**
     * The screens pushed below the open one, lowest first.
     */
    public List<Screen> guiLayers() {
        return List.copyOf(guiLayers.reversed());
    }

    public void flushNetwork() {
        if (connection != null) connection.getConnection().flush();
    }

    public void stop() {
        disconnect();
    }
}
