// Stand-in for Minecraft's IntegratedServer, written for this project.
package net.minecraft.client.server;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;

/**
 * The server that runs inside the client for a single-player world.
 */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer(boolean hasMods, Path worldFolder) {
        super(hasMods, worldFolder);
    }
}
