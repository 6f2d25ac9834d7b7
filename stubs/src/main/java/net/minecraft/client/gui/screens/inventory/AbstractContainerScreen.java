// Stand-in for Minecraft's AbstractContainerScreen, written for this project.
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;

import org.jetbrains.annotations.Nullable;

/**
 * A screen with a centred panel of 16 by 16 item slots. The slot under the mouse is hovered; a
 * click on a slot (not taken by a widget) holds it as clicked until the button is released, when
 * it becomes the last clicked slot.
 */
public abstract class AbstractContainerScreen extends Screen {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;
    /**
     * The slots of the shown container, placed relative to the panel's top left.
     */
    protected final List<Slot> slots = new ArrayList<>();
    protected @Nullable Slot hoveredSlot;
    private @Nullable Slot clickedSlot;
    private @Nullable Slot lastClickSlot;

    protected AbstractContainerScreen(Component title) {
        super(title);
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        hoveredSlot = findSlot(mouseX, mouseY);
        for (Slot slot : slots) {
            int x = leftPos + slot.x, y = topPos + slot.y;
            guiGraphics.fill(x, y, x + 16, y + 16, 0xFF8B8B8B);
            if (slot == hoveredSlot) guiGraphics.fill(x, y, x + 16, y + 16, 0x80FFFFFF);
        }
    }

    protected @Nullable Slot findSlot(double mouseX, double mouseY) {
        for (Slot slot : slots) {
            double x = mouseX - leftPos, y = mouseY - topPos;
            if (x >= slot.x && x < slot.x + 16 && y >= slot.y && y < slot.y + 16) return slot;
        }
        return null;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (super.mouseClicked(mouseX, mouseY, button)) return true;
        clickedSlot = findSlot(mouseX, mouseY);
        return clickedSlot != null;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (clickedSlot != null) {
            lastClickSlot = clickedSlot;
            clickedSlot = null;
            return true;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }
}
