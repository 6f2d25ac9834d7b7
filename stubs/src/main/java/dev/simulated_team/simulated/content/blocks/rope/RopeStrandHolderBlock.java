// Stand-in for Simulated's RopeStrandHolderBlock, written for this project.
package dev.simulated_team.simulated.content.blocks.rope;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block a rope end is tied to.
 */
public class RopeStrandHolderBlock extends Block implements EntityBlock {
    public RopeStrandHolderBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new RopeStrandHolderBlockEntity(pos, state);
    }
}
