// Stand-in for NeoForge's NeoForge class, written for this project.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

public class NeoForge {
    /**
     * The game's event bus; the mods' buses are in their ModContainers.
     */
    public static final IEventBus EVENT_BUS = BusBuilder.builder().build();
}
