// Stand-in for Aeronautics' hot air burner block, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.burner;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A burner that heats the air of the balloon above it.
 */
public class HotAirBurnerBlock extends Block implements EntityBlock {
    public HotAirBurnerBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new HotAirBurnerBlockEntity(pos, state);
    }
}
