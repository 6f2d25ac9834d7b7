package com.elrobex.betterdiagram.struct;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import lombok.EqualsAndHashCode;

/**
 * The counterweight stacks of one axis, and the moment they balance.
 */
@EqualsAndHashCode
public class Weights {
    public final ObjectArrayList<MassStack> stacks = new ObjectArrayList<>();
    public final ObjectArrayList<MassStack> smallStacks = new ObjectArrayList<>();
    public double totalWeight;

    public void clear() {
        stacks.clear();
        smallStacks.clear();
        totalWeight = 0;
    }
}
