// Stand-in for NeoForge's ModContainer, written for this project.
package net.neoforged.fml;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.IConfigSpec;
import net.neoforged.fml.config.ModConfig;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus = BusBuilder.builder().build();

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public IEventBus getEventBus() {
        return eventBus;
    }

    /**
     * Loads the config from the game folder's config/modid-type.toml.
     */
    public void registerConfig(ModConfig.Type type, IConfigSpec spec) {
        String name = modId + "-" + type.name().toLowerCase() + ".toml";
        // Reads the file at once, where NeoForge only records the config and loads it later during
        // mod loading.
        spec.load(ModLoader.gameDir().resolve("config").resolve(name));
        System.out.println("[loader] config " + name + " loaded");
    }
}
