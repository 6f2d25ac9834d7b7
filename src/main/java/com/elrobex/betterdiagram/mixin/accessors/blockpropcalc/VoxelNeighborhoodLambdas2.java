/*
 * Does the same bridging for the voxel neighborhood state's second anonymous class and that
 * class's own static boolean lambda.
 */
package com.elrobex.betterdiagram.mixin.accessors.blockpropcalc;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(targets = "dev.ryanhcode.sable.physics.chunk.VoxelNeighborhoodState$2")
public abstract class VoxelNeighborhoodLambdas2 implements BlockPropertiesComputers.Lambda0Access_State_BlockGetter_X<Boolean> {
    @Shadow
    protected static boolean _lambda$apply$0(BlockState blockState, BlockGetter level, int x) {
        throw null;
    }

    /**
     * Unique keeps this bridge apart from the target's own members, so callers reach it through
     * the interface.
     */
    @Override
    @Unique
    public Boolean bcd$lambda$apply$0(BlockState state, BlockGetter level, int pos) {
        return _lambda$apply$0(state, level, pos);
    }
}
