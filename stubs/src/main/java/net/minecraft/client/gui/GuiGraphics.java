// Stand-in for Minecraft's GuiGraphics, written for this project: draws into a BufferedImage.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    protected final BufferedImage image;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
    }

    public BufferedImage image() {
        return image;
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        for (int y = Math.min(y1, y2); y < Math.max(y1, y2); y++) {
            for (int x = Math.min(x1, x2); x < Math.max(x1, x2); x++) {
                plot(x, y, color);
            }
        }
    }

    /**
     * Draws the w by h region at (u, v) of a texW by texH texture at (x, y). A texture file that
     * is missing draws nothing.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        blitTinted(texture, x, y, (int) u, (int) v, w, h, texW, texH, 0xFFFFFFFF);
    }

    public void blitTinted(ResourceLocation texture, int x, int y, int u, int v, int w, int h, int texW, int texH, int tint) {
        BufferedImage tex = TextureManager.get(texture);
        if (tex == null) return;
        for (int dy = 0; dy < h; dy++) {
            for (int dx = 0; dx < w; dx++) {
                int tx = (u + dx) * tex.getWidth() / texW, ty = (v + dy) * tex.getHeight() / texH;
                if (tx < 0 || ty < 0 || tx >= tex.getWidth() || ty >= tex.getHeight()) continue;
                plot(x + dx, y + dy, multiply(tex.getRGB(tx, ty), tint));
            }
        }
    }

    private static int multiply(int argb, int tint) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int c = ((argb >>> shift) & 0xFF) * ((tint >>> shift) & 0xFF) / 255;
            out |= c << shift;
        }
        return out;
    }

    /**
     * Blends one ARGB pixel over the image.
     */
    protected void plot(int x, int y, int argb) {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) return;
        int a = argb >>> 24;
        if (a == 0) return;
        if (a == 255) {
            image.setRGB(x, y, argb);
            return;
        }
        int dst = image.getRGB(x, y);
        int out = 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int s = (argb >>> shift) & 0xFF, d = (dst >>> shift) & 0xFF;
            out |= ((s * a + d * (255 - a)) / 255) << shift;
        }
        image.setRGB(x, y, out);
    }
}
