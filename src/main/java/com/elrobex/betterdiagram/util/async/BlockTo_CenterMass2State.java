/*
 * Builds, for every block in the registry lookup, a map from each distinct centre of mass to the
 * valid states that share it. States whose centres match are grouped under one key.
 */
package com.elrobex.betterdiagram.util.async;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;
import com.elrobex.betterdiagram.util.CenterMassCache;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3dc;

/**
 * Maps each block to the centres of mass of its valid states, with the states that have each.
 */
public class BlockTo_CenterMass2State extends HashMap<Block, Map<Vector3dc, ObjectArrayList<BlockState>>> {
    /**
     * The parts queue is not written to; the finished map is returned whole.
     */
    public static BlockTo_CenterMass2State calc(HolderLookup.RegistryLookup<Block> blocks, Level level, ConcurrentLinkedQueue<?> parts) {
        BlockTo_CenterMass2State result = new BlockTo_CenterMass2State();
        blocks.listElements().forEach(holder -> {
            Block block = holder.value();
            for (BlockState state : block.getStateDefinition().getPossibleStates()) {
                // Air states are skipped, so a block whose states are all air gets no entry at
                // all.
                if (!CenterMassCache.isValidState(block, state)) continue;
                Vector3dc centerOfMass = BlockPropertiesComputers.getCenterOfMass(level, state);
                // The inner HashMap groups by the vectors' equals and hashCode. For example, four
                // states, two centred at (0.5, 0.5, 0.5) and two at (0.5, 0.25, 0.5), give two
                // keys with two states each.
                result.computeIfAbsent(block, it -> new HashMap<>()).computeIfAbsent(centerOfMass, it -> new ObjectArrayList<>()).add(state);
            }
        });
        return result;
    }
}
