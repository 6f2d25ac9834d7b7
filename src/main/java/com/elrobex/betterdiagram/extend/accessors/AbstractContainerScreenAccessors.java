package com.elrobex.betterdiagram.extend.accessors;

import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

/**
 * The slot state a container screen keeps to itself.
 */
public interface AbstractContainerScreenAccessors {
    @Nullable Slot bcd$clickedSlot();

    @Nullable Slot bcd$hoveredSlot();

    @Nullable Slot bcd$lastClickSlot();

    @Nullable Slot bcd$findSlot(double mouseX, double mouseY);
}
