// Stand-in for Aeronautics' hot air burner block entity, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.burner;

import dev.eriksonn.aeronautics.content.blocks.hot_air.BlockEntityLiftingGasProvider;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The burner's block entity: the lifting gas provider of the balloon above it.
 */
public class HotAirBurnerBlockEntity extends BlockEntity implements BlockEntityLiftingGasProvider {
    public HotAirBurnerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
