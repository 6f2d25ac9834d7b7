// Stand-in for Catnip's AbstractSimiScreen, written for this project.
package net.createmod.catnip.gui;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A screen drawn in layers: the background, then the window (renderWindow), then the widgets,
 * then the foreground (renderWindowForeground), which shows the tooltip of a hovered widget.
 * Each tick ticks its widgets.
 */
public abstract class AbstractSimiScreen extends Screen {
    protected AbstractSimiScreen(Component title) {
        super(title);
    }

    protected AbstractSimiScreen() {
        this(Component.empty());
    }

    @Override
    public void tick() {
        for (GuiEventListener child : children()) {
            if (child instanceof AbstractSimiWidget widget) widget.tick();
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.render(graphics, mouseX, mouseY, partialTicks);
        renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * The window goes right over the background, below the widgets.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        super.renderBackground(graphics, mouseX, mouseY, partialTicks);
        renderWindow(graphics, mouseX, mouseY, partialTicks);
    }

    protected void removeWidgets(java.util.Collection<? extends GuiEventListener> widgets) {
        for (GuiEventListener widget : widgets) removeWidget(widget);
    }

    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);

    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (GuiEventListener child : children()) {
            if (child instanceof AbstractSimiWidget widget && widget.isHovered() && widget.visible && !widget.getToolTip().isEmpty()) {
                graphics.renderComponentTooltip(font, widget.getToolTip(), mouseX, mouseY);
                return;
            }
        }
    }
}
