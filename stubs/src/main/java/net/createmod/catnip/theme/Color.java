// Stand-in for Catnip's Color, written for this project.
package net.createmod.catnip.theme;

/**
 * An ARGB colour; a colour made from RGB alone is opaque.
 */
public class Color {
    private final int argb;

    public Color(int rgb) {
        this(rgb, false);
    }

    public Color(int value, boolean hasAlpha) {
        this.argb = hasAlpha ? value : 0xFF000000 | value;
    }

    public Color(int r, int g, int b, int a) {
        this((a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF), true);
    }

    public int getRGB() {
        return argb;
    }

    public int getAlpha() {
        return argb >>> 24;
    }

    public Color setAlpha(int alpha) {
        return new Color(argb & 0xFFFFFF | (alpha & 0xFF) << 24, true);
    }
}
