// Stand-in for Create's RemovedGuiUtils, written for this project.
package com.simibubi.create.foundation.gui;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;

public class RemovedGuiUtils {
    /**
     * Draws the lines in a box 12 pixels right of and above the mouse, moved left of the mouse when
     * it would leave the screen, with the given background and a border going from the start to
     * the end colour top to bottom. A positive maxTextWidth cuts longer lines.
     */
    public static void drawHoveringText(GuiGraphics graphics, List<? extends FormattedText> lines, int mouseX, int mouseY, int screenWidth, int screenHeight,
                                        int maxTextWidth, int backgroundColor, int borderColorStart, int borderColorEnd, Font font) {
        if (lines.isEmpty()) return;
        graphics.tooltips.add(String.join(" | ", lines.stream().map(FormattedText::getString).toList()));
        int width = 0;
        for (FormattedText line : lines) width = Math.max(width, font.width(line));
        if (maxTextWidth > 0) width = Math.min(width, maxTextWidth);
        int height = lines.size() * (font.lineHeight + 1) - 1;
        int x = mouseX + 12, y = mouseY - 12;
        if (x + width + 4 > screenWidth) x = Math.max(4, mouseX - 16 - width);
        y = Math.clamp(y, 4, Math.max(4, screenHeight - height - 4));

        graphics.fill(x - 3, y - 3, x + width + 3, y + height + 3, backgroundColor);
        graphics.fillGradient(x - 3, y - 3, x - 2, y + height + 3, borderColorStart, borderColorEnd);
        graphics.fillGradient(x + width + 2, y - 3, x + width + 3, y + height + 3, borderColorStart, borderColorEnd);
        graphics.fill(x - 2, y - 3, x + width + 2, y - 2, borderColorStart);
        graphics.fill(x - 2, y + height + 2, x + width + 2, y + height + 3, borderColorEnd);
        graphics.enableScissor(x, y - 1, x + width, y + height + 1);
        for (FormattedText line : lines) {
            graphics.drawString(font, line, x, y, 0xFFFFFFFF);
            y += font.lineHeight + 1;
        }
        graphics.disableScissor();
    }
}
