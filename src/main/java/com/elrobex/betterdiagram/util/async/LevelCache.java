/*
 * Wraps an AsyncComputeHolder together with a Computer that builds a value from the block registry
 * and a level. get gives holder a task that runs the computer on Util.backgroundExecutor(), and it
 * returns either a value or the future of the pending pair. put hands a value to holder directly.
 * getClient supplies the client player's level and that level's block registry.
 */
package com.elrobex.betterdiagram.util.async;

import com.mojang.datafixers.util.Either;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class LevelCache<Value> {
    public final AsyncComputeHolder<Value,? super Object> holder = new AsyncComputeHolder<>();
    public final Computer<Value> computer;

    public LevelCache(Computer<Value> computer) {

        this.computer = computer;
    }

    public Either<Value, CompletableFuture<Value>> get(HolderLookup.RegistryLookup<Block> blocks, Level level){
        return holder.getAsync(parts -> computer.compute(blocks, level, parts), Util.backgroundExecutor()).mapRight(AsyncComputeHolder.Pair::future);
    }

    public void put(Value value){
        holder.put(value);
    }



    public interface Computer<Value>{
        /**
         * parts is a raw queue; each computer decides what partial results it posts there.
         */
        Value compute(HolderLookup.RegistryLookup<Block> blocks, Level level,ConcurrentLinkedQueue parts);
    }

    public Either<Value, CompletableFuture<Value>> getClient() {
        // Requires a client player. If the block registry lookup is absent, null is passed on as
        // the registry.
        Minecraft instance = Minecraft.getInstance();
        Level level = instance.player.level();
        return get(level.registryAccess().lookup(Registries.BLOCK).orElse(null), level);
    }
}
