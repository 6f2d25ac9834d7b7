package com.elrobex.betterdiagram.extend.accessors;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3dc;

/**
 * Sable's per-block physical properties, asked for a state placed nowhere in particular.
 */
public interface BlockPropertiesComputers {
    /**
     * Added by the blockpropcalc mixins to Sable's property computers, whose work is done in a
     * private static lambda.
     */
    interface Lambda0Access_State_BlockGetter_X<T> {
        T bcd$lambda$apply$0(BlockState state, BlockGetter level, int x);
    }

    static double getMass(Level level, BlockPos pos, BlockState state) {
        return PhysicsBlockPropertyHelper.getMass(new LevelAccelerator(level), pos, state);
    }

    /**
     * The centre of mass of the state within its block.
     */
    @SuppressWarnings("unchecked")
    static Vector3dc getCenterOfMass(BlockGetter level, BlockState state) {
        return ((Lambda0Access_State_BlockGetter_X<Vector3dc>) MassTracker.CENTER_OF_MASS).bcd$lambda$apply$0(state, level, 0);
    }
}
