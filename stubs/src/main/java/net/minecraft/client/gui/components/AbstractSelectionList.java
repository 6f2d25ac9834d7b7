// Stand-in for Minecraft's AbstractSelectionList, written for this project.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.ContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A scrolling column of rows, each itemHeight tall and getRowWidth() wide, centred in the list.
 * Rows start 4 pixels plus headerHeight below the top. The wheel scrolls by half a row; the bar at
 * the right edge can be dragged. A click on a row goes to that row, which is then selected.
 */
public abstract class AbstractSelectionList<E extends AbstractSelectionList.Entry<E>> extends AbstractWidget implements ContainerEventHandler {
    private static final int SCROLLBAR_WIDTH = 6;
    protected final Minecraft minecraft;
    protected final int itemHeight;
    protected int headerHeight;
    private final List<E> children = new ArrayList<>();
    private double scrollAmount;
    private boolean scrolling;
    private @Nullable E selected;
    private @Nullable E hovered;
    private @Nullable GuiEventListener focusedChild;
    private boolean dragging;

    public AbstractSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.empty());
        this.minecraft = minecraft;
        this.itemHeight = itemHeight;
    }

    @Override
    public List<E> children() {
        return children;
    }

    protected int addEntry(E entry) {
        children.add(entry);
        entry.list = this;
        return children.size() - 1;
    }

    protected E getEntry(int index) {
        return children.get(index);
    }

    protected int getItemCount() {
        return children.size();
    }

    public void setSelected(@Nullable E entry) {
        selected = entry;
    }

    public int getRowWidth() {
        return 220;
    }

    public int getRowLeft() {
        return getX() + width / 2 - getRowWidth() / 2 + 2;
    }

    public int getRowRight() {
        return getRowLeft() + getRowWidth();
    }

    protected int getRowTop(int index) {
        return getY() + 4 + headerHeight - (int) scrollAmount + index * itemHeight;
    }

    protected int getRowBottom(int index) {
        return getRowTop(index) + itemHeight;
    }

    /**
     * The height of everything in the list, header included.
     */
    protected int getMaxPosition() {
        return getItemCount() * itemHeight + headerHeight;
    }

    public int getMaxScroll() {
        return Math.max(0, getMaxPosition() - (height - 4));
    }

    public void setScrollAmount(double amount) {
        scrollAmount = Math.clamp(amount, 0, getMaxScroll());
    }

    protected int getScrollbarPosition() {
        return getRight() - SCROLLBAR_WIDTH;
    }

    protected @Nullable E getEntryAtPosition(double mouseX, double mouseY) {
        if (mouseX < getRowLeft() || mouseX >= getRowRight() || mouseY < getY() || mouseY >= getBottom()) return null;
        int offset = (int) Math.floor(mouseY - getY() - 4 - headerHeight + scrollAmount);
        int index = Math.floorDiv(offset, itemHeight);
        return offset >= 0 && index < getItemCount() ? children.get(index) : null;
    }

    @Override
    public void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        setScrollAmount(scrollAmount);
        hovered = isMouseOver(mouseX, mouseY) ? getEntryAtPosition(mouseX, mouseY) : null;
        renderListBackground(guiGraphics);
        guiGraphics.enableScissor(getX(), getY(), getRight(), getBottom());
        renderListItems(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.disableScissor();
        renderListSeparators(guiGraphics);
        if (getMaxScroll() > 0) {
            int barHeight = barHeight();
            int barTop = getY() + (int) scrollAmount * (height - barHeight) / getMaxScroll();
            int barX = getScrollbarPosition();
            guiGraphics.fill(barX, getY(), barX + SCROLLBAR_WIDTH, getBottom(), 0xFF000000);
            guiGraphics.fill(barX, barTop, barX + SCROLLBAR_WIDTH, barTop + barHeight, 0xFF808080);
            guiGraphics.fill(barX, barTop, barX + SCROLLBAR_WIDTH - 1, barTop + barHeight - 1, 0xFFC0C0C0);
        }
    }

    private int barHeight() {
        return Math.clamp((long) height * height / Math.max(1, getMaxPosition()), 32, Math.max(32, height - 8));
    }

    protected void renderListBackground(GuiGraphics guiGraphics) {
        guiGraphics.fill(getX(), getY(), getRight(), getBottom(), 0x80000000);
    }

    protected void renderListSeparators(GuiGraphics guiGraphics) {
        guiGraphics.hLine(getX(), getRight() - 1, getY(), 0x60FFFFFF);
        guiGraphics.hLine(getX(), getRight() - 1, getBottom() - 1, 0x60000000);
    }

    /**
     * Draws the rows that are at least partly inside the list.
     */
    protected void renderListItems(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int left = getRowLeft(), rowWidth = getRowWidth(), rowHeight = itemHeight - 4;
        for (int i = 0; i < getItemCount(); i++) {
            int top = getRowTop(i);
            if (getRowBottom(i) < getY() || top > getBottom()) continue;
            E entry = getEntry(i);
            if (entry == selected) renderSelection(guiGraphics, top, rowWidth, rowHeight, 0xFFFFFFFF, 0xFF000000);
            entry.render(guiGraphics, i, top, left, rowWidth, rowHeight, mouseX, mouseY, entry == hovered, partialTick);
        }
    }

    /**
     * An outline around the selected row.
     */
    protected void renderSelection(GuiGraphics guiGraphics, int top, int width, int height, int outerColor, int innerColor) {
        int left = getX() + (this.width - width) / 2, right = left + width;
        guiGraphics.fill(left, top - 2, right, top + height + 2, outerColor);
        guiGraphics.fill(left + 1, top - 1, right - 1, top + height + 1, innerColor);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks on the header space above the first row are not handed to a header handler here,
        // unlike Minecraft, whose list gives them to clickedHeader before falling back to the
        // scrollbar.
        if (!isValidClickButton(button) || !isMouseOver(mouseX, mouseY)) return false;
        scrolling = getMaxScroll() > 0 && mouseX >= getScrollbarPosition() && mouseX < getScrollbarPosition() + SCROLLBAR_WIDTH;
        E entry = getEntryAtPosition(mouseX, mouseY);
        if (entry != null && entry.mouseClicked(mouseX, mouseY, button)) {
            setFocused(entry);
            setSelected(entry);
            setDragging(true);
            return true;
        }
        return scrolling;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        scrolling = false;
        return ContainerEventHandler.super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (ContainerEventHandler.super.mouseDragged(mouseX, mouseY, button, dragX, dragY)) return true;
        if (!scrolling || button != InputConstants.MOUSE_BUTTON_LEFT) return false;
        setScrollAmount(scrollAmount + dragY * Math.max(1, getMaxScroll()) / Math.max(1, height - barHeight()));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        setScrollAmount(scrollAmount - scrollY * itemHeight / 2.0);
        return true;
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= getX() && mouseX < getRight() && mouseY >= getY() && mouseY < getBottom();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    @Override
    public @Nullable GuiEventListener getFocused() {
        return focusedChild;
    }

    @Override
    public void setFocused(@Nullable GuiEventListener listener) {
        if (focusedChild == listener) return;
        if (focusedChild != null) focusedChild.setFocused(false);
        if (listener != null) listener.setFocused(true);
        focusedChild = listener;
    }

    /**
     * Adds no narration in this stub, unlike Minecraft, which narrates the hovered row or, failing
     * that, the focused one.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    /**
     * One row of a list.
     */
    public abstract static class Entry<E extends Entry<E>> implements GuiEventListener {
        AbstractSelectionList<E> list;

        public abstract void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                                    int mouseX, int mouseY, boolean hovering, float partialTick);

        @Override
        public boolean isMouseOver(double mouseX, double mouseY) {
            // An entry that was never added to a list reports false here, where Minecraft reads
            // the list without a null check.
            return list != null && list.getEntryAtPosition(mouseX, mouseY) == this;
        }

        @Override
        public void setFocused(boolean focused) {
        }
    }
}
