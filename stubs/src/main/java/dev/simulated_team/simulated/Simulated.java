// Stand-in for Simulated's mod class, written for this project.
package dev.simulated_team.simulated;

import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.network.SimPackets;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class Simulated {
    public static final String MOD_ID = "simulated";

    // Simulated starts with the game (Main loads its blocks): its payloads are registered and its
    // diagrams answer data requests after each server tick, which stands in for the physics tick.
    static {
        SimPackets.register();
        for (IEventBus bus : new IEventBus[]{NeoForge.EVENT_BUS, MinecraftServer.WITHOUT_MODS_BUS}) {
            bus.addListener(ServerTickEvent.Post.class, event -> DiagramEntity.postPhysicsTick(event.getServer().overworld()));
        }
    }

    public static ResourceLocation path(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
