/*
 * Groups block states by mass using a fixed-point long key: masses are scaled by one million and
 * truncated, so masses less than a millionth apart may share a key. For one target mass, calc
 * scans the block registry and collects each block's valid states whose key matches. It returns
 * one BlockEntry for each block with at least one match.
 */
package com.elrobex.betterdiagram.util.async;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;
import com.elrobex.betterdiagram.util.CenterMassCache;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.concurrent.ConcurrentLinkedQueue;

import lombok.RequiredArgsConstructor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class Mass2State {
     Long2ObjectOpenHashMap<ObjectList<BlockState>> map = new Long2ObjectOpenHashMap<>();

    public ObjectList<BlockState> get(double key) {
        return map.get(doubleToLongKey(key));
    }

    public static final double MASS_SCALE=1_000_000d;

    public static double longKeyToDouble(long key){
        return key/MASS_SCALE;
    }
    public static long doubleToLongKey(double key){
        // The cast truncates toward zero: 2.5 gives 2,500,000, and 1.0000004 gives 1,000,000, the
        // same key as 1.0.
        return (long) (key*MASS_SCALE);
    }

    public static ObjectList<BlockEntry> calc(HolderLookup.RegistryLookup<Block> blocks,Level level, double mass, ConcurrentLinkedQueue<BlockEntry> parts) {
        ObjectArrayList<BlockEntry> result = new ObjectArrayList<>();
        long massKey = Mass2State.doubleToLongKey(mass);
        // sequential keeps forEach on one thread, so the unsynchronised result list is filled from
        // a single thread.
        blocks.listElements()
                .map(Holder.Reference::value)
                .sequential()
                .forEach(block -> {
                    BlockEntry entry = new BlockEntry(block);
                    entry.isSingleMass=true;
                    for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                        // Invalid states are skipped before the mass check, so they never clear
                        // isSingleMass. The flag stays true only when every valid state matches
                        // the target key.
                        if(!CenterMassCache.isValidState(block,state))continue;
                        double _mass = BlockPropertiesComputers.getMass(level, BlockPos.ZERO, state);

                        long key = Mass2State.doubleToLongKey(_mass);
                        if(key!=massKey){
                            entry.isSingleMass=false;
                            continue;
                        }
                        entry.states.add(state);
                    }

                    if(!entry.states.isEmpty()){

                        result.add(entry);
                    }
                });
        return result;
    }
    @RequiredArgsConstructor
    public static final class BlockEntry{
        public final Block block;
        public final ObjectList<BlockState> states=new ObjectArrayList<>();
        public boolean isSingleMass;

    }

}
