// Stand-in for NeoForge's ScrollPanel, written for this project.
package net.neoforged.neoforge.client.gui.widget;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;

/**
 * A rectangle whose content scrolls vertically. The content is drawn by drawPanel, clipped to
 * the panel, starting border pixels below the top minus the scrolled distance. The wheel
 * scrolls by 20 pixels; a bar at the right edge shows where the view is and can be dragged.
 */
public abstract class ScrollPanel extends AbstractContainerEventHandler implements Renderable, NarratableEntry {
    private static final int BAR_WIDTH = 6;
    protected final Minecraft client;
    protected final int width;
    protected final int height;
    protected final int top;
    protected final int bottom;
    protected final int right;
    protected final int left;
    protected final int border = 4;
    protected float scrollDistance;
    private final int barLeft;
    private boolean scrolling;

    public ScrollPanel(Minecraft client, int width, int height, int top, int left) {
        this.client = client;
        this.width = width;
        this.height = height;
        this.top = top;
        this.left = left;
        this.bottom = top + height;
        this.right = left + width;
        this.barLeft = right - BAR_WIDTH;
    }

    protected abstract int getContentHeight();

    protected abstract void drawPanel(GuiGraphics guiGraphics, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY);

    private int getMaxScroll() {
        return Math.max(0, getContentHeight() - (height - border));
    }

    private void scrollBy(float amount) {
        scrollDistance = Math.clamp(scrollDistance + amount, 0, getMaxScroll());
    }

    private int getBarHeight() {
        return Math.clamp((long) height * height / Math.max(1, getContentHeight()), 32, Math.max(32, height - border * 2));
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= left && mouseX < right && mouseY >= top && mouseY < bottom;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        scrolling = button == InputConstants.MOUSE_BUTTON_LEFT && getMaxScroll() > 0 && mouseX >= barLeft;
        if (scrolling) return true;
        // A click that misses the bar goes only to the child listeners, whereas NeoForge's panel
        // also passes it to an overridable clickPanel with content-relative coordinates.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (super.mouseReleased(mouseX, mouseY, button)) return true;
        boolean wasScrolling = scrolling;
        scrolling = false;
        return wasScrolling;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (!scrolling) return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        scrollBy((float) (dragY * getMaxScroll() / Math.max(1, height - getBarHeight())));
        return true;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY == 0 || !isMouseOver(mouseX, mouseY)) return false;
        // The step is fixed at 20 pixels per wheel notch, whereas NeoForge's panel asks an
        // overridable getScrollAmount, which gives 20 by default.
        scrollBy((float) (-scrollY * 20));
        return true;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        scrollBy(0);
        // One fixed color fills the background, whereas NeoForge's panel draws a gradient between
        // colors that its constructor can set.
        guiGraphics.fill(left, top, right, bottom, 0xC0101010);
        guiGraphics.enableScissor(left, top, right, bottom);
        drawPanel(guiGraphics, right, top + border - (int) scrollDistance, Tesselator.getInstance(), mouseX, mouseY);
        guiGraphics.disableScissor();
        if (getMaxScroll() > 0) {
            int barHeight = getBarHeight();
            int barTop = top + (int) scrollDistance * (height - barHeight) / getMaxScroll();
            guiGraphics.fill(barLeft, top, right, bottom, 0xFF000000);
            guiGraphics.fill(barLeft, barTop, right, barTop + barHeight, 0xFF808080);
            guiGraphics.fill(barLeft, barTop, right - 1, barTop + barHeight - 1, 0xFFC0C0C0);
        }
    }

    @Override
    public NarrationPriority narrationPriority() {
        return NarrationPriority.NONE;
    }

    @Override
    public void updateNarration(NarrationElementOutput output) {
    }
}
