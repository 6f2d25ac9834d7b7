// Stand-in for Minecraft's Registry, written for this project.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Entries by id, in registration order, and ids by entry.
 */
public class Registry<T> implements HolderLookup.RegistryLookup<T> {
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    /**
     * A repeated id silently replaces the earlier entry here, unlike the game's registry, which
     * throws on a duplicate key.
     */
    public static <T> T register(Registry<? super T> registry, ResourceLocation id, T value) {
        registry.byId.put(id, value);
        registry.byValue.put(value, id);
        return value;
    }

    public @Nullable T get(ResourceLocation id) {
        return byId.get(id);
    }

    public @Nullable ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    @Override
    public Stream<Holder.Reference<T>> listElements() {
        return byId.values().stream().map(Holder.Reference::new);
    }
}
