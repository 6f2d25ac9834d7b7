// Stand-in for Minecraft's HolderLookup, written for this project.
package net.minecraft.core;

import java.util.stream.Stream;

/**
 * Read access to the entries of a registry.
 */
public interface HolderLookup<T> {
    /**
     * Every entry, in registration order.
     */
    Stream<Holder.Reference<T>> listElements();

    /**
     * The lookup of one registry.
     */
    interface RegistryLookup<T> extends HolderLookup<T> {
    }
}
