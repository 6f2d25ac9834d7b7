// Stand-in for Minecraft's AbstractContainerScreen, written for this project.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

/**
 * A screen with item slots. Nothing in the stand-in game makes one; the mod's accessor mixin reads
 * these members.
 */
public abstract class AbstractContainerScreen extends Screen {
    protected @Nullable Slot hoveredSlot;
    private @Nullable Slot clickedSlot;
    private @Nullable Slot lastClickSlot;

    protected AbstractContainerScreen(Component title) {
        super(title);
    }

    protected @Nullable Slot findSlot(double mouseX, double mouseY) {
        return null;
    }
}
