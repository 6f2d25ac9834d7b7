// Stand-in for Aeronautics' BasePropellerBlockEntity, written for this project.
package dev.eriksonn.aeronautics.content.blocks.propeller.small;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block entity of a small propeller.
 */
public class BasePropellerBlockEntity extends BlockEntity {
    public BasePropellerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
