/*
 * Lists every distinct mass found across the valid states of all registered blocks, in ascending
 * order. Masses are deduplicated through the Mass2State fixed-point key and converted back, so
 * stored values are truncated to millionths: 2.5000007 is kept as 2.5. The no-argument constructor
 * uses the shared empty list.
 */
package com.elrobex.betterdiagram.util.async;

import com.elrobex.betterdiagram.extend.accessors.BlockPropertiesComputers;
import com.elrobex.betterdiagram.util.CenterMassCache;

import it.unimi.dsi.fastutil.doubles.DoubleImmutableList;

import java.util.Arrays;
import java.util.Collection;

import lombok.AllArgsConstructor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

@AllArgsConstructor
public class MassVariants {
    public final DoubleImmutableList variants;
    public static final DoubleImmutableList EMPTY_LIST=new DoubleImmutableList(new double[]{});

    public MassVariants() {
       variants=EMPTY_LIST;
    }

    public static MassVariants calc(HolderLookup.RegistryLookup<Block> blocks, Level level){
        double[] array = blocks.listElements()
                .map(it -> it.value().getStateDefinition().getPossibleStates())
                .flatMap(Collection::stream)
                .filter(x -> CenterMassCache.isValidState(x.getBlock(), x))
                .sequential()
                .mapToDouble(state -> BlockPropertiesComputers.getMass(level, BlockPos.ZERO, state))
                .mapToLong(Mass2State::doubleToLongKey)
                .distinct()
                .mapToDouble(Mass2State::longKeyToDouble)
                .toArray();
        // distinct keeps encounter order, so the array is sorted afterwards.
        Arrays.sort(array);
        return new MassVariants(new DoubleImmutableList(array));
    }
}
