// Stand-in for Aeronautics' Balloon, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon;

import java.util.List;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerData;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.ryanhcode.sable.api.SubLevelAssemblyHelper;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * A hot-air balloon: the blocks its gas fills, the controller block that holds it together, and
 * the heaters that feed it gas. Its blocks are where they are in the level; for a balloon on a
 * sub-level, that is the sub-level's plot.
 */
public abstract class Balloon {
    private final LevelAccelerator accelerator;
    protected BlockPos controllerPos;
    protected final BalloonLayerGraph graph;
    protected final ObjectArrayList<BlockEntityLiftingGasProvider> heaters;

    protected Balloon(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList<BlockEntityLiftingGasProvider> heaters) {
        this.accelerator = accelerator;
        this.controllerPos = controllerPos;
        this.graph = graph;
        this.heaters = heaters;
    }

    public BlockPos getControllerPos() {
        return controllerPos;
    }

    public ObjectArrayList<BlockEntityLiftingGasProvider> getHeaters() {
        return heaters;
    }

    /**
     * How many blocks of gas the balloon holds: its non-solid blocks.
     */
    public int getCapacity() {
        int capacity = 0;
        for (List<BalloonLayerData> layers : graph.getAllLayers()) {
            for (BalloonLayerData layer : layers) capacity += layer.nonSolidBlockCount();
        }
        return capacity;
    }

    /**
     * The controller block now stands at another position, e.g. after it was moved by a piston.
     */
    public void moveController(BlockPos newControllerPos) {
        this.controllerPos = newControllerPos;
    }

    /**
     * The balloon's blocks are being assembled into a sub-level: its controller and its blocks go
     * where the transform puts them.
     */
    public void setAssembling(SubLevelAssemblyHelper.AssemblyTransform transform) {
        this.controllerPos = transform.apply(controllerPos);
        graph.transform(transform);
    }

}
