// Stand-in for Minecraft's MouseHandler, written for this project: the mouse moved by host actions.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;

/**
 * The mouse position in GUI pixels and the button held down. Moves, presses, releases and wheel
 * turns go to the open screen; a move while a button is held is also a drag.
 */
public class MouseHandler {
    private final Minecraft minecraft;
    private double xpos;
    private double ypos;
    private int heldButton = -1;

    public MouseHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public double xpos() {
        return xpos;
    }

    public double ypos() {
        return ypos;
    }

    public void moveTo(double x, double y) {
        double dx = x - xpos, dy = y - ypos;
        xpos = x;
        ypos = y;
        Screen screen = minecraft.screen;
        if (screen == null) return;
        screen.mouseMoved(x, y);
        if (heldButton >= 0) screen.mouseDragged(x, y, heldButton, dx, dy);
    }

    /**
     * Returns whether the screen took the press.
     */
    public boolean press(int button) {
        heldButton = button;
        return minecraft.screen != null && minecraft.screen.mouseClicked(xpos, ypos, button);
    }

    public boolean release(int button) {
        if (heldButton == button) heldButton = -1;
        return minecraft.screen != null && minecraft.screen.mouseReleased(xpos, ypos, button);
    }

    public boolean scroll(double amount) {
        return minecraft.screen != null && minecraft.screen.mouseScrolled(xpos, ypos, 0, amount);
    }
}
