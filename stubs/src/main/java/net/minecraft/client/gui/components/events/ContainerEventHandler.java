// Stand-in for Minecraft's ContainerEventHandler, written for this project.
package net.minecraft.client.gui.components.events;

import java.util.List;

import com.mojang.blaze3d.platform.InputConstants;

import org.jetbrains.annotations.Nullable;

/**
 * Passes input on to its children. A click goes to the first child that takes it, which then has
 * the focus (and, for the left button, the drag); keys go to the focused child.
 */
public interface ContainerEventHandler extends GuiEventListener {
    List<? extends GuiEventListener> children();

    boolean isDragging();

    void setDragging(boolean dragging);

    @Nullable GuiEventListener getFocused();

    void setFocused(@Nullable GuiEventListener listener);

    @Override
    default void mouseMoved(double mouseX, double mouseY) {
        for (GuiEventListener child : List.copyOf(children())) child.mouseMoved(mouseX, mouseY);
    }

    @Override
    default boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children())) {
            if (child.mouseClicked(mouseX, mouseY, button)) {
                setFocused(child);
                if (button == InputConstants.MOUSE_BUTTON_LEFT) setDragging(true);
                return true;
            }
        }
        return false;
    }

    /**
     * With no drag ending, each child under the pointer is tried until one takes the release;
     * Minecraft offers it only to the first child under the pointer.
     */
    @Override
    default boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT && isDragging()) {
            setDragging(false);
            if (getFocused() != null) return getFocused().mouseReleased(mouseX, mouseY, button);
        }
        for (GuiEventListener child : List.copyOf(children())) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseReleased(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    default boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        GuiEventListener focused = getFocused();
        return focused != null && isDragging() && button == InputConstants.MOUSE_BUTTON_LEFT && focused.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Likewise, later children under the pointer are tried too, where Minecraft stops at the first
     * one.
     */
    @Override
    default boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (GuiEventListener child : List.copyOf(children())) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }

    @Override
    default boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return getFocused() != null && getFocused().keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean keyReleased(int keyCode, int scanCode, int modifiers) {
        return getFocused() != null && getFocused().keyReleased(keyCode, scanCode, modifiers);
    }

    @Override
    default boolean charTyped(char codePoint, int modifiers) {
        return getFocused() != null && getFocused().charTyped(codePoint, modifiers);
    }
}
