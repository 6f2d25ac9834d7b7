// Stand-in for Create's Label, written for this project.
package com.simibubi.create.foundation.gui.widget;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A line of white text at the widget's top left.
 */
public class Label extends AbstractSimiWidget {
    public Component text;
    protected boolean hasShadow;

    public Label(int x, int y, Component text) {
        super(x, y, Minecraft.getInstance().font.width(text), 10, text);
        this.text = text;
    }

    public Label withShadow() {
        hasShadow = true;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        graphics.drawString(Minecraft.getInstance().font, text, getX(), getY(), 0xFFFFFFFF, hasShadow);
    }
}
