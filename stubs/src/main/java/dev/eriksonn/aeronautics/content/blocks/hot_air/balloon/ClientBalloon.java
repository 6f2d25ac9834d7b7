// Stand-in for Aeronautics' ClientBalloon, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The client's copy of a balloon.
 */
public class ClientBalloon extends Balloon {
    public ClientBalloon(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList<BlockEntityLiftingGasProvider> heaters) {
        super(level, accelerator, controllerPos, graph, heaters);
    }

    /**
     * The balloon is gone: its heaters no longer feed it and the client drops its blocks.
     */
    public void onRemoved() {
        heaters.clear();
        graph.clear();
    }
}
