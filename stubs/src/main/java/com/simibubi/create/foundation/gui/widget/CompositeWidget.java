// Stand-in for Create's CompositeWidget, written for this project.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.network.chat.Component;

/**
 * A widget made of other widgets. It draws them in the order they were added, ticks them, and
 * passes mouse input to the first child that takes it; its own box plays no part in either.
 */
public class CompositeWidget extends AbstractSimiWidget {
    protected final List<Renderable> renderables = new ArrayList<>();
    protected final List<AbstractWidget> children = new ArrayList<>();

    public CompositeWidget() {
        super(0, 0, 0, 0, Component.empty());
    }

    /**
     * A child that is drawn and takes input.
     */
    public <T extends AbstractWidget> T add(T widget) {
        children.add(widget);
        renderables.add(widget);
        return widget;
    }

    /**
     * Drawn only; it takes no input.
     */
    public <T extends Renderable> T addRenderableOnly(T renderable) {
        renderables.add(renderable);
        return renderable;
    }

    @Override
    public void tick() {
        for (AbstractWidget child : children) {
            if (child instanceof AbstractSimiWidget widget) widget.tick();
        }
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        for (Renderable renderable : renderables) renderable.render(graphics, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        for (AbstractWidget child : children) {
            if (child.isMouseOver(mouseX, mouseY)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        for (AbstractWidget child : children) {
            if (child.mouseClicked(mouseX, mouseY, button)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        boolean taken = false;
        for (AbstractWidget child : children) taken |= child.mouseReleased(mouseX, mouseY, button);
        return taken;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        for (AbstractWidget child : children) {
            if (child.mouseDragged(mouseX, mouseY, button, dragX, dragY)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        for (AbstractWidget child : children) {
            if (child.isMouseOver(mouseX, mouseY) && child.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        }
        return false;
    }
}
