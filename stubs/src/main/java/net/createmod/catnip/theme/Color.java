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

    /**
     * Channels from 0 to 1, e.g. 0.5 gives 128; values outside are clamped.
     */
    public Color(float r, float g, float b, float a) {
        this(channel(r), channel(g), channel(b), channel(a));
    }

    private static int channel(float value) {
        return Math.round(Math.clamp(value, 0f, 1f) * 255);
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
