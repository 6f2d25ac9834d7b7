// Stand-in for NeoForge's Lazy, written for this project.
package net.neoforged.neoforge.common.util;

import java.util.function.Supplier;

/**
 * A value made by its supplier on the first get, then kept.
 */
public final class Lazy<T> implements Supplier<T> {
    private Supplier<T> supplier;
    private T value;

    private Lazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> Lazy<T> of(Supplier<T> supplier) {
        return new Lazy<>(supplier);
    }

    @Override
    public T get() {
        if (supplier != null) {
            value = supplier.get();
            supplier = null;
        }
        return value;
    }
}
