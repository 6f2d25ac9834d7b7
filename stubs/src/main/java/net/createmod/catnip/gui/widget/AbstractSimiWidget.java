// Stand-in for Catnip's AbstractSimiWidget, written for this project.
package net.createmod.catnip.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A widget that is ticked by its screen and can carry tooltip lines, which an AbstractSimiScreen
 * shows while the widget is hovered.
 */
public abstract class AbstractSimiWidget extends AbstractWidget {
    protected List<Component> toolTip = new ArrayList<>();

    protected AbstractSimiWidget(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void tick() {
    }

    public List<Component> getToolTip() {
        return toolTip;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
