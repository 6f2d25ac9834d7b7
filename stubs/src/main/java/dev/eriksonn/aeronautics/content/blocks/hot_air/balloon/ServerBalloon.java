// Stand-in for Aeronautics' ServerBalloon, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.balloon;

import java.util.Iterator;
import java.util.List;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerData;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * The server's balloon, which knows where its gas is.
 */
public class ServerBalloon extends Balloon {
    public ServerBalloon(Level level, LevelAccelerator accelerator, BlockPos controllerPos, BalloonLayerGraph graph, ObjectArrayList<BlockEntityLiftingGasProvider> heaters) {
        super(level, accelerator, controllerPos, graph, heaters);
    }

    /**
     * The centre of the gas: the mean of the centres of its non-solid blocks, in the coordinates
     * of the balloon's blocks. An empty balloon gives the centre of its controller block.
     */
    public Vec3 getCenter() {
        double x = 0, y = 0, z = 0;
        int count = 0;
        for (List<BalloonLayerData> layers : graph.getAllLayers()) {
            for (BalloonLayerData layer : layers) {
                for (Iterator<BlockPos> it = layer.nonSolidBlockIterator(); it.hasNext(); ) {
                    BlockPos pos = it.next();
                    x += pos.getX() + 0.5;
                    y += pos.getY() + 0.5;
                    z += pos.getZ() + 0.5;
                    count++;
                }
            }
        }
        if (count == 0) return controllerPos.getCenter();
        return new Vec3(x / count, y / count, z / count);
    }
}
