// Stand-in for Simulated's SwivelBearingBlock, written for this project.
package dev.simulated_team.simulated.content.blocks.swivel_bearing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/**
 * A bearing that lets the sub-level on its plate turn about the direction it faces.
 */
public class SwivelBearingBlock extends Block implements EntityBlock {
    public static final DirectionProperty FACING = DirectionProperty.create("facing");

    public SwivelBearingBlock(Properties properties) {
        super(properties, FACING);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SwivelBearingBlockEntity(pos, state);
    }
}
