// Stand-in for Catnip's NavigatableSimiScreen, written for this project.
package net.createmod.catnip.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * A screen one can move between with zooming transitions; a transition scales about a centre
 * point, by default the middle of the screen.
 */
public abstract class NavigatableSimiScreen extends AbstractSimiScreen {
    protected int transitionCenterX = -1;
    protected int transitionCenterY = -1;

    protected NavigatableSimiScreen(Component title) {
        super(title);
    }

    /**
     * Makes the next transition scale about where the mouse is now.
     */
    public void centerScalingOnMouse() {
        Minecraft minecraft = Minecraft.getInstance();
        transitionCenterX = (int) minecraft.mouseHandler.xpos();
        transitionCenterY = (int) minecraft.mouseHandler.ypos();
    }
}
