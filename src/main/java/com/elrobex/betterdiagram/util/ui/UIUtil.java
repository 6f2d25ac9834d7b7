/*
 * Builds two helpers for Minecraft client GUI layouts: a blank element with a fixed size, and an
 * arrangement that lays elements on top of each other. The arrangement makes two passes over the
 * same elements. The first finds the largest width and height, and the second sizes, places and
 * re-arranges each element, so the parent's size is known before any child is moved.
 */
package com.elrobex.betterdiagram.util.ui;

import com.elrobex.betterdiagram.gui.widget.CompositeWidgetLayouted;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.layouts.Layout;
import net.minecraft.client.gui.layouts.LayoutElement;

public class UIUtil {
    /**
     * An empty element that only takes up room in a layout.
     */
    public static LayoutElement space(int width, int height) {
        return new Space(width, height);
    }

    /**
     * Stacks every element on the composite's top-left corner. The composite takes the size of
     * the largest element, and widgets are stretched to that size.
     */
    public static CompositeWidgetLayouted.Arrangement stackFill() {
        return (parent, elements) -> {
            // Starting at zero means an empty element list leaves the parent at 0 by 0; elements
            // of 20x10 and 15x30 give a 20x30 parent.
            int width = 0, height = 0;
            for (LayoutElement element : elements) {
                width = Math.max(width, element.getWidth());
                height = Math.max(height, element.getHeight());
            }
            parent.setWidth(width);
            parent.setHeight(height);
            for (LayoutElement element : elements) {
                // Only widgets are resized; other elements, such as a Space or a nested layout,
                // keep their own size and are only moved.
                if (element instanceof AbstractWidget widget) widget.setSize(width, height);
                element.setPosition(parent.getX(), parent.getY());
                // A nested layout runs its own arrangement again after being moved, so its
                // children follow the new position.
                if (element instanceof Layout layout) layout.arrangeElements();
            }
        };
    }

    /**
     * Keeps the size given at construction; its position is only stored so that the layout can
     * read it back.
     */
    private static final class Space implements LayoutElement {
        private final int width, height;
        private int x, y;

        private Space(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public void setX(int x) {
            this.x = x;
        }

        @Override
        public void setY(int y) {
            this.y = y;
        }

        @Override
        public int getX() {
            return x;
        }

        @Override
        public int getY() {
            return y;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        /**
         * Reports no widgets, so it adds nothing to what the screen renders or sends input to.
         */
        @Override
        public void visitWidgets(Consumer<AbstractWidget> consumer) {
        }
    }
}
