package com.elrobex.betterdiagram.gui.widget;

import com.simibubi.create.foundation.gui.widget.Label;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A label that keeps its text inside its box. Text wider than the box slides from its start to its
 * end and back, one pixel per tick, pausing at each end.
 */
public class ScrollableLabel extends Label {
    private static final int PAUSE_TICKS = 20;

    public ScrollableLabel(int x, int y) {
        super(x, y, Component.empty());
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        Font font = Minecraft.getInstance().font;
        int overflow = font.width(text) - width;
        int offset = 0;
        if (overflow > 0) {
            // Each half of the cycle is a pause followed by a slide: to the end, then back.
            int half = overflow + PAUSE_TICKS;
            int t = AnimationTickHolder.getTicks(false) % (2 * half);
            offset = t < half ? Math.max(0, t - PAUSE_TICKS) : Math.min(overflow, overflow - (t - half - PAUSE_TICKS));
        }
        graphics.enableScissor(getX(), getY(), getX() + width, getY() + height);
        graphics.drawString(font, text, getX() - offset, getY(), 0xFFFFFFFF, hasShadow);
        graphics.disableScissor();
    }
}
