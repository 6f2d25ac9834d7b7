// Stand-in for Aeronautics' BalloonLayerData, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph;

import java.util.Iterator;
import java.util.List;

import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;

import net.minecraft.core.BlockPos;

/**
 * One layer of a balloon: the gas-holding (non-solid) blocks at one height that touch each other
 * side by side.
 */
public class BalloonLayerData {
    private final List<BlockPos> nonSolidBlocks;

    public BalloonLayerData(List<BlockPos> nonSolidBlocks) {
        this.nonSolidBlocks = List.copyOf(nonSolidBlocks);
    }

    public Iterator<BlockPos> nonSolidBlockIterator() {
        return nonSolidBlocks.iterator();
    }

    public int nonSolidBlockCount() {
        return nonSolidBlocks.size();
    }

    public int getY() {
        return nonSolidBlocks.getFirst().getY();
    }

    /**
     * The same layer where the transform puts its blocks.
     */
    public BalloonLayerData transformed(SubLevelAssemblyHelper.AssemblyTransform transform) {
        return new BalloonLayerData(nonSolidBlocks.stream().map(transform::apply).toList());
    }
}
