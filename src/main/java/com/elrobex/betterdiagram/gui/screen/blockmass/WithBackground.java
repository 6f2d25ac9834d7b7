/*
 * Wraps one widget in a fill layout and paints an outlined rectangle behind it before the wrapped
 * widget draws.
 */
package com.elrobex.betterdiagram.gui.screen.blockmass;

import com.elrobex.betterdiagram.gui.widget.CompositeWidgetLayouted;
import com.elrobex.betterdiagram.util.ui.UIUtil;

import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;

public class WithBackground extends CompositeWidgetLayouted {
    private final Color outline, background;

    public WithBackground(AbstractWidget widget, Color outline, Color background) {
        super(null, UIUtil.stackFill());
        add(widget);
        this.outline = outline;
        this.background = background;
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        int x = getX();
        int y = getY();
        int x2 = x + getWidth();
        int y2 = y + getHeight();
        // The outline colour fills the whole bounds, then the background covers everything inset
        // by one pixel, leaving a one-pixel border; a 20x10 area keeps an 18x8 interior.
        graphics.fill(x, y, x2, y2, outline.getRGB());
        graphics.fill(x + 1, y + 1, x2 - 1, y2 - 1, background.getRGB());


        // Children render after both fills, so they appear on top of them.
        super.renderWidget(graphics, mouseX, mouseY, partialTicks);
    }
}
