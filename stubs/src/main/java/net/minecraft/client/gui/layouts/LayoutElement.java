// Stand-in for Minecraft's LayoutElement, written for this project.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * A box a layout can place: a position, a size, and the widgets inside.
 */
public interface LayoutElement {
    void setX(int x);

    void setY(int y);

    int getX();

    int getY();

    int getWidth();

    int getHeight();

    void visitWidgets(Consumer<AbstractWidget> consumer);

    default void setPosition(int x, int y) {
        setX(x);
        setY(y);
    }
}
