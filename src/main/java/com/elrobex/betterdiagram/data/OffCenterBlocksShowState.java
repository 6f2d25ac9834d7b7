/*
 * A three-state setting for showing off-center blocks, which cycles forward and backward and
 * serializes as its constant name.
 */
package com.elrobex.betterdiagram.data;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum OffCenterBlocksShowState implements StringRepresentable {
    none,
    show,
    showAll;

    public static final OffCenterBlocksShowState[] all = values();
    public static final Codec<OffCenterBlocksShowState> CODEC = StringRepresentable.fromEnum(OffCenterBlocksShowState::values);


    public OffCenterBlocksShowState next() {
        // Wraps at the end: showAll.next() is (2+1)%3 = 0, which is none.
        return all[(ordinal() + 1) % all.length];
    }

    public OffCenterBlocksShowState prev() {
        // Adding the length first keeps the index non-negative: none.prev() is (0+3-1)%3 = 2,
        // which is showAll.
        return all[(ordinal() + all.length - 1) % all.length];
    }

    @Override
    public String getSerializedName() {
        return this.name();
    }
}
