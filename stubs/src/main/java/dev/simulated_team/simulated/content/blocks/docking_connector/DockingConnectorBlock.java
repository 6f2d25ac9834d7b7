// Stand-in for Simulated's DockingConnectorBlock, written for this project.
package dev.simulated_team.simulated.content.blocks.docking_connector;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A connector that docks with another one, facing it, to hold two sub-levels together.
 */
public class DockingConnectorBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public DockingConnectorBlock(Properties properties) {
        super(properties, FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new DockingConnectorBlockEntity(pos, state);
    }
}
