package com.elrobex.betterdiagram.util.async;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Function;

/**
 * One value computed once, in the background. Until it is ready, callers get the running
 * computation: its future and the queue it posts partial results to.
 */
public class AsyncComputeHolder<Value, Part> {
    private volatile Value value;
    private Pair<Value, Part> running;

    public synchronized Either<Value, Pair<Value, Part>> getAsync(Function<ConcurrentLinkedQueue<Part>, Value> computer, Executor executor) {
        if (value != null) return Either.left(value);
        Pair<Value, Part> pair = running;
        if (pair == null) {
            ConcurrentLinkedQueue<Part> parts = new ConcurrentLinkedQueue<>();
            pair = running = new Pair<>(CompletableFuture.supplyAsync(() -> computer.apply(parts), executor), parts);
            pair.future().thenAccept(this::put);
        }
        return Either.right(pair);
    }

    public synchronized void put(Value value) {
        this.value = value;
        running = null;
    }

    public record Pair<Value, Part>(CompletableFuture<Value> future, ConcurrentLinkedQueue<Part> parts) {
    }
}
