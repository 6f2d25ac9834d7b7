/*
 * Mixes into AbstractContainerScreen so the screen itself implements
 * AbstractContainerScreenAccessors, letting outside code cast a screen and read its clicked,
 * hovered and last-clicked slots or run its slot lookup. Each getter reads the live field, so it
 * may return null.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import com.elrobex.betterdiagram.extend.accessors.AbstractContainerScreenAccessors;

import javax.annotation.Nullable;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin implements AbstractContainerScreenAccessors {
    @Shadow
    @Nullable
    private Slot clickedSlot;

    @Shadow
    @Nullable
    protected Slot hoveredSlot;

    @Shadow
    @Nullable
    private Slot lastClickSlot;


    @Shadow
    protected abstract @Nullable Slot findSlot(double mouseX, double mouseY);

    @Override
    public @Nullable Slot bcd$clickedSlot() {
        return clickedSlot;
    }

    @Override
    public @Nullable Slot bcd$hoveredSlot() {
        return hoveredSlot;
    }

    @Override
    public @Nullable Slot bcd$lastClickSlot() {
        return lastClickSlot;
    }
    @Override
    @Unique
    public @Nullable Slot bcd$findSlot(double mouseX, double mouseY){
        return findSlot(mouseX, mouseY);
    }
}
