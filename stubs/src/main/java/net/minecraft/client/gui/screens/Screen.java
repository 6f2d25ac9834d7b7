// Stand-in for Minecraft's Screen, written for this project.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.network.chat.Component;

/**
 * A full-window GUI: a dimmed background, then its renderables in the order they were added.
 * Input goes to its children (see ContainerEventHandler); Escape closes it. Each time it is
 * shown (at a size) its widgets are dropped and init() builds them again for that size.
 */
public class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /**
     * Sets the size and rebuilds the widgets through init().
     */
    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void rebuildWidgets() {
        clearWidgets();
        setFocused(null);
        init();
    }

    protected void init() {
    }

    /**
     * Called once per client tick while the screen is open.
     */
    public void tick() {
    }

    /**
     * Called when the screen stops being shown.
     */
    public void removed() {
    }

    /**
     * Closes this screen; when it was pushed over another, that one shows again.
     */
    public void onClose() {
        minecraft.popGuiLayer();
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        for (Renderable renderable : List.copyOf(renderables)) renderable.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderMenuBackground(guiGraphics, 0, 0, width, height);
    }

    protected void renderMenuBackground(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        guiGraphics.fill(x, y, x + width, y + height, 0x90101010);
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == InputConstants.KEY_ESCAPE && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public List<? extends GuiEventListener> children() {
        return children;
    }

    public List<Renderable> renderables() {
        return renderables;
    }

    protected <T extends GuiEventListener & Renderable & NarratableEntry> T addRenderableWidget(T widget) {
        renderables.add(widget);
        return addWidget(widget);
    }

    protected <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    protected <T extends GuiEventListener & NarratableEntry> T addWidget(T widget) {
        children.add(widget);
        return widget;
    }

    protected void removeWidget(GuiEventListener widget) {
        children.remove(widget);
        renderables.remove(widget);
    }

    protected void clearWidgets() {
        children.clear();
        renderables.clear();
    }

    public static boolean hasShiftDown() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft != null && (minecraft.keyboardHandler.isKeyDown(InputConstants.KEY_LSHIFT)
                || minecraft.keyboardHandler.isKeyDown(InputConstants.KEY_RSHIFT));
    }
}
