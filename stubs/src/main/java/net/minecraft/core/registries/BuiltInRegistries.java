// Stand-in for Minecraft's BuiltInRegistries, written for this project.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

/**
 * The registries filled by the game and its mods at start.
 */
public class BuiltInRegistries {
    /**
     * The registries themselves, by their ids.
     */
    public static final Registry<Registry<?>> REGISTRY = new Registry<>();
    public static final Registry<Block> BLOCK = Registry.register(REGISTRY, Registries.BLOCK.location(), new Registry<>());
}
