// Stand-in for Minecraft's AbstractContainerEventHandler, written for this project.
package net.minecraft.client.gui.components.events;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps the focused child and the drag state of a container.
 */
public abstract class AbstractContainerEventHandler implements ContainerEventHandler {
    private @Nullable GuiEventListener focused;
    private boolean dragging;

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
        return focused;
    }

    /**
     * The old focused child loses the focus, the new one gets it.
     */
    @Override
    public void setFocused(@Nullable GuiEventListener listener) {
        if (focused == listener) return;
        if (focused != null) focused.setFocused(false);
        if (listener != null) listener.setFocused(true);
        focused = listener;
    }

    @Override
    public void setFocused(boolean focused) {
    }
}
