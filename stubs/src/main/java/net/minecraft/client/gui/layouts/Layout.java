// Stand-in for Minecraft's Layout, written for this project.
package net.minecraft.client.gui.layouts;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * An element that places other elements.
 */
public interface Layout extends LayoutElement {
    void visitChildren(Consumer<LayoutElement> visitor);

    @Override
    default void visitWidgets(Consumer<AbstractWidget> consumer) {
        visitChildren(child -> child.visitWidgets(consumer));
    }

    /**
     * Places the children; this base arranges the layouts among them.
     */
    default void arrangeElements() {
        visitChildren(child -> {
            if (child instanceof Layout layout) layout.arrangeElements();
        });
    }
}
