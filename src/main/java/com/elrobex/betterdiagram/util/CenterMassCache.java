package com.elrobex.betterdiagram.util;

import com.mojang.datafixers.util.Either;
import com.elrobex.betterdiagram.util.async.BlockTo_CenterMass2State;
import com.elrobex.betterdiagram.util.async.CenterMassTo_Block2States;
import com.elrobex.betterdiagram.util.async.LevelCache;
import com.elrobex.betterdiagram.util.async.MassVariants;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Per-block physics tables built once in the background: the masses that exist, and the blocks by
 * centre of mass.
 */
public class CenterMassCache {
    public static final LevelCache<MassVariants> massVariants = new LevelCache<>((blocks, level, parts) -> MassVariants.calc(blocks, level));
    public static final LevelCache<BlockTo_CenterMass2State> block2CenterMass = new LevelCache<>(BlockTo_CenterMass2State::calc);
    @SuppressWarnings("unchecked")
    public static final LevelCache<CenterMassTo_Block2States> centerMass2Blocks = new LevelCache<>(CenterMassTo_Block2States::calc);

    public static Either<BlockTo_CenterMass2State, CompletableFuture<BlockTo_CenterMass2State>> getBlock2Pairs(HolderLookup.RegistryLookup<Block> blocks, Level level) {
        return block2CenterMass.get(blocks, level);
    }

    /**
     * A new list, kept in the pool so that its owner can trim it later.
     */
    public static ObjectArrayList<BlockState> getSaved(ObjectArrayList<ObjectArrayList<BlockState>> pool) {
        ObjectArrayList<BlockState> list = new ObjectArrayList<>();
        pool.add(list);
        return list;
    }

    /**
     * Air has no physics, so none of its states count.
     */
    public static boolean isValidState(Block block, BlockState state) {
        return !state.isAir();
    }
}
