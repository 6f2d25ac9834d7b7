// Stand-in for Minecraft's RegistryAccess, written for this project.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * The registries a level sees: the built-in ones.
 */
public class RegistryAccess {
    public static final RegistryAccess BUILT_IN = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) {
        return Optional.ofNullable((HolderLookup.RegistryLookup<T>) BuiltInRegistries.REGISTRY.get(key.location()));
    }
}
