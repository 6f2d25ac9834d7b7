/*
 * Mixed into the voxel neighborhood state's first anonymous class so a cast instance can call its
 * static per-block boolean lambda through the shared interface.
 */
package com.elrobex.betterdiagram.mixin.accessors.blockpropcalc;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(targets = "dev.ryanhcode.sable.physics.chunk.VoxelNeighborhoodState$1")
public abstract class VoxelNeighborhoodLambdas implements BlockPropertiesComputers.Lambda0Access_State_BlockGetter_X<Boolean> {
    @Shadow
    protected static boolean _lambda$apply$0(BlockState blockState, BlockGetter level, int x) {
        throw null;
    }

    @Override
    @Unique
    public Boolean bcd$lambda$apply$0(BlockState state, BlockGetter level, int pos) {
        // The primitive result is boxed to Boolean to fit the interface's type parameter.
        return _lambda$apply$0(state, level, pos);
    }
}
