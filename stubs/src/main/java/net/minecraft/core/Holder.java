// Stand-in for Minecraft's Holder, written for this project.
package net.minecraft.core;

/**
 * A reference to a registry entry.
 */
public interface Holder<T> {
    T value();

    /**
     * A holder of an entry that is registered.
     */
    final class Reference<T> implements Holder<T> {
        private final T value;

        Reference(T value) {
            this.value = value;
        }

        @Override
        public T value() {
            return value;
        }
    }
}
