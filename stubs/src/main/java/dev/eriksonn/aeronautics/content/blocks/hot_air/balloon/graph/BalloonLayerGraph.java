// Stand-in for Aeronautics' BalloonLayerGraph, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.BlockGetter;

/**
 * The blocks a balloon's gas fills, as layers by height, lowest first. A height can hold several
 * layers when the envelope splits into parts there.
 */
public class BalloonLayerGraph {
    private static final Direction[] SIDES = {Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST};

    private final TreeMap<Integer, List<BalloonLayerData>> layersByHeight = new TreeMap<>();

    /**
     * The gas-holding part of a volume: its air blocks, split into layers. Solid blocks inside the
     * volume hold no gas and are left out.
     */
    public static BalloonLayerGraph build(BlockGetter level, Iterable<BlockPos> volume) {
        TreeMap<Integer, Set<BlockPos>> airByHeight = new TreeMap<>();
        for (BlockPos pos : volume) {
            if (level.getBlockState(pos).isAir()) {
                airByHeight.computeIfAbsent(pos.getY(), y -> new HashSet<>()).add(pos.immutable());
            }
        }
        BalloonLayerGraph graph = new BalloonLayerGraph();
        for (Set<BlockPos> air : airByHeight.values()) {
            while (!air.isEmpty()) {
                graph.add(new BalloonLayerData(takeConnected(air)));
            }
        }
        return graph;
    }

    /**
     * Removes one block from the set and every block joined to it side by side, and returns them.
     */
    private static List<BlockPos> takeConnected(Set<BlockPos> blocks) {
        BlockPos start = blocks.iterator().next();
        blocks.remove(start);
        List<BlockPos> found = new ArrayList<>();
        ArrayDeque<BlockPos> queue = new ArrayDeque<>();
        queue.add(start);
        while (!queue.isEmpty()) {
            BlockPos pos = queue.poll();
            found.add(pos);
            for (Direction side : SIDES) {
                BlockPos next = pos.relative(side);
                if (blocks.remove(next)) queue.add(next);
            }
        }
        return found;
    }

    private void add(BalloonLayerData layer) {
        layersByHeight.computeIfAbsent(layer.getY(), y -> new ArrayList<>()).add(layer);
    }

    /**
     * The layers of each height, from the lowest height up.
     */
    public Collection<List<BalloonLayerData>> getAllLayers() {
        return layersByHeight.values();
    }

    /**
     * Moves every layer to where the transform puts its blocks.
     */
    public void transform(SubLevelAssemblyHelper.AssemblyTransform transform) {
        List<BalloonLayerData> moved = new ArrayList<>();
        for (List<BalloonLayerData> layers : layersByHeight.values()) {
            for (BalloonLayerData layer : layers) moved.add(layer.transformed(transform));
        }
        layersByHeight.clear();
        moved.forEach(this::add);
    }

    public void clear() {
        layersByHeight.clear();
    }
}
