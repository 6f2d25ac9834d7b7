// Stand-in for Sable's mod class, written for this project.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Sable's entry point for other mods.
 */
public class Sable {
    public static final ActiveSableCompanion HELPER = new ActiveSableCompanion();

    // Sable starts with the game (Main loads it). After each server tick, which stands in for the
    // physics step, each sub-level's velocity is measured from how far it moved in that tick.
    static {
        for (IEventBus bus : new IEventBus[]{NeoForge.EVENT_BUS, MinecraftServer.WITHOUT_MODS_BUS}) {
            bus.addListener(ServerTickEvent.Post.class, event -> {
                for (SubLevel subLevel : ServerSubLevelContainer.getContainer(event.getServer().overworld()).getAllSubLevels()) {
                    ((ServerSubLevel) subLevel).endPhysicsTick();
                }
            });
        }
    }
}
