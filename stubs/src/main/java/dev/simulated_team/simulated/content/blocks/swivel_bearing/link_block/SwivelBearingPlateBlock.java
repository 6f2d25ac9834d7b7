// Stand-in for Simulated's SwivelBearingPlateBlock, written for this project.
package dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * The plate of a swivel bearing, on the turning sub-level. It faces the bearing: the block next to
 * it in that direction is where the bearing sits, seen from the plate's plot.
 */
public class SwivelBearingPlateBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public SwivelBearingPlateBlock(Properties properties) {
        super(properties, FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SwivelBearingPlateBlockEntity(pos, state);
    }
}
