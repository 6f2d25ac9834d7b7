// Stand-in for Simulated's SailBlock, written for this project.
package dev.simulated_team.simulated.content.blocks.sail;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A sail: a thin sheet that pushes against the air across its face, so it gives the sub-level it
 * is on lift along its facing.
 */
public class SailBlock extends Block implements BlockSubLevelLiftProvider {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public SailBlock(Properties properties) {
        super(properties, FACING);
    }

    @Override
    public Direction sable$getNormal(BlockState state) {
        return state.getValue(FACING);
    }

    /**
     * A sail barely holds air edge-on.
     */
    @Override
    public double sable$getDirectionlessDragScalar() {
        return 0.1;
    }

    @Override
    public double sable$getParallelDragScalar() {
        return 2.0;
    }
}
