// Stand-in for Minecraft's LayoutSettings, written for this project.
package net.minecraft.client.gui.layouts;

/**
 * Where an element sits in a cell bigger than itself: 0 at the start, 1 at the end. By default at
 * the top left.
 */
public class LayoutSettings {
    float xAlignment;
    float yAlignment;

    public LayoutSettings alignVerticallyBottom() {
        yAlignment = 1;
        return this;
    }

    LayoutSettings copy() {
        LayoutSettings copy = new LayoutSettings();
        copy.xAlignment = xAlignment;
        copy.yAlignment = yAlignment;
        return copy;
    }
}
