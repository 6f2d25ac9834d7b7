// Stand-in for Aeronautics' small propeller block, written for this project.
package dev.eriksonn.aeronautics.content.blocks.propeller.small;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A small propeller.
 */
public class SmallPropellerBlock extends Block implements EntityBlock {
    public SmallPropellerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BasePropellerBlockEntity(pos, state);
    }
}
