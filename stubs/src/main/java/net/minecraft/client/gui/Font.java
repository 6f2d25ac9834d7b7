// Stand-in for Minecraft's Font, written for this project: text measured and drawn with an AWT monospace font.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

/**
 * A 10-pixel monospace font: capitals are about 7 pixels tall and every character is 6 pixels
 * wide, and lines are 9 pixels apart. Formatting codes ("§7") inside strings change the look of
 * what follows and take no width.
 */
public class Font {
    private static final int BASELINE = 7;

    static {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
    }

    public final int lineHeight = 9;
    private final java.awt.Font plain = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10);
    private final java.awt.Font italic = plain.deriveFont(java.awt.Font.ITALIC);
    private final FontMetrics metrics;

    public Font() {
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        setHints(g);
        metrics = g.getFontMetrics(plain);
        g.dispose();
    }

    public int width(String text) {
        int width = 0;
        for (Run run : runs(Style.EMPTY, text, new ArrayList<>())) width += metrics.stringWidth(run.text);
        return width;
    }

    public int width(FormattedText text) {
        return width(text.getString());
    }

    /**
     * The longest start of the text that fits in the width.
     */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int end = 0;
        while (end < text.length() && width(text.substring(0, end + 1)) <= maxWidth) end++;
        return text.substring(0, end);
    }

    static void setHints(Graphics2D g) {
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * Draws the text with its top left at (x, y) in the graphics' current transform, in the given
     * ARGB colour wherever the text sets none (an alpha of 0 counts as opaque). With shadow, a
     * darker copy goes one pixel down and right first. Returns the x after the text.
     */
    int draw(Graphics2D g, FormattedText text, float x, float y, int color, boolean shadow) {
        List<Run> runs = new ArrayList<>();
        text.visitStyled(Style.EMPTY, (style, part) -> runs(style, part, runs));
        return draw(g, runs, x, y, color, shadow);
    }

    int draw(Graphics2D g, String text, float x, float y, int color, boolean shadow) {
        return draw(g, runs(Style.EMPTY, text, new ArrayList<>()), x, y, color, shadow);
    }

    private int draw(Graphics2D g, List<Run> runs, float x, float y, int color, boolean shadow) {
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) drawRuns(g, runs, x + 1, y + 1, color, true);
        return (int) drawRuns(g, runs, x, y, color, false);
    }

    private float drawRuns(Graphics2D g, List<Run> runs, float x, float y, int color, boolean shadow) {
        for (Run run : runs) {
            int rgb = run.style.getColor() != null ? run.style.getColor() : color & 0xFFFFFF;
            if (shadow) rgb = (rgb & 0xFCFCFC) >> 2;
            g.setColor(new Color(color & 0xFF000000 | rgb, true));
            g.setFont(run.style.isItalic() ? italic : plain);
            g.drawString(run.text, x, y + BASELINE);
            x += metrics.stringWidth(run.text);
        }
        return x;
    }

    /**
     * Splits a styled string at its formatting codes: a colour code sets the colour and ends
     * italics, ITALIC turns italics on.
     */
    private static List<Run> runs(Style style, String text, List<Run> out) {
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == ChatFormatting.PREFIX_CODE && i + 1 < text.length()) {
                ChatFormatting formatting = ChatFormatting.getByCode(text.charAt(++i));
                if (formatting == null) continue;
                if (!part.isEmpty()) out.add(new Run(style, part.toString()));
                part.setLength(0);
                style = formatting.isColor() ? style.withItalic(false).withColor(formatting) : style.applyFormat(formatting);
            } else {
                part.append(c);
            }
        }
        if (!part.isEmpty()) out.add(new Run(style, part.toString()));
        return out;
    }

    private record Run(Style style, String text) { }
}
