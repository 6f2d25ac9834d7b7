// Stand-in for DataFixerUpper's DataResult, written for this project.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * The outcome of encoding or decoding: either a value or an error message.
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> error;

    private DataResult(R value, Supplier<String> error) {
        this.value = value;
        this.error = error;
    }

    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(value, null);
    }

    public static <R> DataResult<R> error(Supplier<String> message) {
        // An error here carries no partial value, unlike DataFixerUpper's DataResult, where an
        // error may hold one that map and flatMap carry along.
        return new DataResult<>(null, message);
    }

    public Optional<R> result() {
        return error == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return error == null ? success(function.apply(value)) : error(error);
    }

    public <U> DataResult<U> flatMap(Function<? super R, DataResult<U>> function) {
        return error == null ? function.apply(value) : error(error);
    }

    public R getOrThrow() {
        if (error != null) {
            throw new IllegalStateException(error.get());
        }
        return value;
    }

    @Override
    public String toString() {
        return error == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + error.get() + "]";
    }
}
