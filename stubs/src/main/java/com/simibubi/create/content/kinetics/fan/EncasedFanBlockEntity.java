// Stand-in for Create's EncasedFanBlockEntity, written for this project.
package com.simibubi.create.content.kinetics.fan;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The block entity of an encased fan, which blows air along its facing.
 */
public class EncasedFanBlockEntity extends BlockEntity {
    public EncasedFanBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }
}
