/*
 * Mixed into the mass tracker's first anonymous class so code holding an instance can cast it to
 * the interface and call its static per-block vector lambda.
 */
package com.elrobex.betterdiagram.mixin.accessors.blockpropcalc;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(targets = "dev.ryanhcode.sable.api.physics.mass.MassTracker$1")
public abstract class MassTrackerLambdas implements BlockPropertiesComputers.Lambda0Access_State_BlockGetter_X<Vector3dc> {
    @Shadow
    protected static Vector3dc _lambda$apply$0(BlockState blockState, BlockGetter level, int x) {
        // Never runs: the shadow stands in for the target class's own static method.
        throw null;
    }

    @Override
    @Unique
    public Vector3dc bcd$lambda$apply$0(BlockState state, BlockGetter level, int pos) {
        return _lambda$apply$0(state, level, pos);
    }
}
