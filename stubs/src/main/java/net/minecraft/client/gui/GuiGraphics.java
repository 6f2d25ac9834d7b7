// Stand-in for Minecraft's GuiGraphics, written for this project: draws into a BufferedImage.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.simibubi.create.foundation.gui.RemovedGuiUtils;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Everything is drawn at once, through the pose stack's transform (translation, scale and rotation
 * about Z) and inside the current scissor rectangle. Colours are ARGB and blend over the image.
 */
public class GuiGraphics {
    private static final Font ITEM_FONT = new Font();

    protected final BufferedImage image;
    /**
     * The text of each tooltip drawn, as a player would read it.
     */
    public final java.util.List<String> tooltips = new java.util.ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissors = new ArrayDeque<>();
    private final QuadBuffer quads = new QuadBuffer();
    private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource(type -> quads);

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
        g.setComposite(AlphaComposite.SrcOver);
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        Font.setHints(g);
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    /**
     * Drops vertices of a quad left unfinished; finished quads are already drawn.
     */
    public void flush() {
        quads.clear();
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        if (color >>> 24 == 0) return;
        prepare();
        g.setColor(new Color(color, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /**
     * Fills the rectangle with colours blended from colorFrom at the top to colorTo at the bottom.
     */
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
        for (int y = top; y < bottom; y++) {
            float t = bottom - top <= 1 ? 0 : (y - top) / (float) (bottom - top - 1);
            fill(x1, y, x2, y + 1, lerpColor(colorFrom, colorTo, t));
        }
    }

    /**
     * A horizontal line covering x1 to x2, both included.
     */
    public void hLine(int x1, int x2, int y, int color) {
        fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    /**
     * A vertical line covering y1 to y2, both included.
     */
    public void vLine(int x, int y1, int y2, int color) {
        fill(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        Matrix4f m = pose.last().pose();
        Vector3f a = m.transformPosition(new Vector3f(x1, y1, 0)), b = m.transformPosition(new Vector3f(x2, y2, 0));
        Rectangle area = new Rectangle((int) Math.min(a.x, b.x), (int) Math.min(a.y, b.y), (int) Math.abs(b.x - a.x), (int) Math.abs(b.y - a.y));
        scissors.push(scissors.isEmpty() ? area : area.intersection(scissors.peek()));
    }

    public void disableScissor() {
        if (scissors.isEmpty()) throw new IllegalStateException("disableScissor without a matching enableScissor");
        scissors.pop();
    }

    /**
     * Draws the w by h region at (u, v) of a texW by texH texture at (x, y). A texture file that
     * is missing draws nothing.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        blitTinted(texture, x, y, (int) u, (int) v, w, h, texW, texH, 0xFFFFFFFF);
    }

    /**
     * As the other blit; the z (depth) has no meaning in a flat image, later drawing lies on top.
     */
    public void blit(ResourceLocation texture, int x, int y, int z, float u, float v, int w, int h, int texW, int texH) {
        blit(texture, x, y, u, v, w, h, texW, texH);
    }

    /**
     * Draws a texture region with each pixel's channels multiplied by the ARGB tint.
     */
    public void blitTinted(ResourceLocation texture, int x, int y, int u, int v, int w, int h, int texW, int texH, int tint) {
        BufferedImage tex = texture == null ? null : TextureManager.get(texture);
        if (tex == null || w <= 0 || h <= 0) return;
        // The file may be drawn at another resolution than texW by texH, so the region is scaled.
        int sx1 = u * tex.getWidth() / texW, sy1 = v * tex.getHeight() / texH;
        int sx2 = (u + w) * tex.getWidth() / texW, sy2 = (v + h) * tex.getHeight() / texH;
        sx1 = Math.clamp(sx1, 0, tex.getWidth());
        sx2 = Math.clamp(sx2, 0, tex.getWidth());
        sy1 = Math.clamp(sy1, 0, tex.getHeight());
        sy2 = Math.clamp(sy2, 0, tex.getHeight());
        if (sx2 <= sx1 || sy2 <= sy1) return;
        BufferedImage region = new BufferedImage(sx2 - sx1, sy2 - sy1, BufferedImage.TYPE_INT_ARGB);
        for (int ty = sy1; ty < sy2; ty++) {
            for (int tx = sx1; tx < sx2; tx++) {
                region.setRGB(tx - sx1, ty - sy1, multiply(tex.getRGB(tx, ty), tint));
            }
        }
        prepare();
        g.drawImage(region, x, y, x + (sx2 - sx1) * texW / tex.getWidth(), y + (sy2 - sy1) * texH / tex.getHeight(),
                0, 0, region.getWidth(), region.getHeight(), null);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        prepare();
        return font.draw(g, text, x, y, color, shadow);
    }

    public int drawString(Font font, FormattedText text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, FormattedText text, int x, int y, int color, boolean shadow) {
        prepare();
        return font.draw(g, text, x, y, color, shadow);
    }

    public void drawCenteredString(Font font, FormattedText text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color);
    }

    /**
     * A dark box with the lines in it, beside the mouse and kept inside the image.
     */
    public void renderComponentTooltip(Font font, List<? extends FormattedText> lines, int mouseX, int mouseY) {
        RemovedGuiUtils.drawHoveringText(this, lines, mouseX, mouseY, guiWidth(), guiHeight(), -1, 0xF0100818, 0xFF5A3FA0, 0xFF2E1F58, font);
    }

    /**
     * The stand-in draws a stack as a 16 by 16 square in a colour of its own, with the first
     * letter of its item's name.
     */
    public void renderItem(ItemStack stack, int x, int y, int seed) {
        if (stack.isEmpty()) return;
        String path = stack.getItem().getId().getPath();
        int color = java.awt.Color.HSBtoRGB((path.hashCode() & 0xFFFF) / 65536f, 0.55f, 0.8f);
        fill(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | (color & 0xFCFCFC) >> 2);
        fill(x + 2, y + 2, x + 14, y + 14, 0xFF000000 | color);
        String letter = path.isEmpty() ? "?" : path.substring(0, 1).toUpperCase();
        drawString(ITEM_FONT, letter, x + 8 - ITEM_FONT.width(letter) / 2, y + 4, 0xFFFFFFFF, true);
    }

    public void renderFakeItem(ItemStack stack, int x, int y, int seed) {
        renderItem(stack, x, y, seed);
    }

    /**
     * The count text at the bottom right of a stack's square: the given text, or the count when
     * no text is given and the count is not 1.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, @Nullable String text) {
        if (stack.isEmpty()) return;
        String shown = text != null ? text : stack.getCount() != 1 ? String.valueOf(stack.getCount()) : "";
        if (!shown.isEmpty()) drawString(font, shown, x + 17 - font.width(shown), y + 9, 0xFFFFFFFF, true);
    }

    /**
     * Sets the graphics' transform to the top pose and its clip to the current scissor.
     */
    private void prepare() {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.isEmpty() ? null : scissors.peek());
        Matrix4f m = pose.last().pose();
        g.setTransform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
    }

    private static int multiply(int argb, int tint) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int c = ((argb >>> shift) & 0xFF) * ((tint >>> shift) & 0xFF) / 255;
            out |= c << shift;
        }
        return out;
    }

    private static int lerpColor(int from, int to, float t) {
        int out = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int a = (from >>> shift) & 0xFF, b = (to >>> shift) & 0xFF;
            out |= Math.round(a + (b - a) * t) << shift;
        }
        return out;
    }

    /**
     * Takes quads for RenderType.gui(): each vertex is transformed by the matrix given with it,
     * and a quad is filled in its first vertex's colour once its fourth vertex has a colour.
     */
    private class QuadBuffer implements VertexConsumer {
        private final Point2D.Float[] corners = new Point2D.Float[4];
        private int count;
        private int color;

        @Override
        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
            if (count == 4) count = 0;
            Vector3f p = pose.transformPosition(new Vector3f(x, y, z));
            corners[count++] = new Point2D.Float(p.x, p.y);
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            if (count == 1) color = argb;
            if (count == 4) {
                drawQuad();
                count = 0;
            }
            return this;
        }

        private void drawQuad() {
            if (color >>> 24 == 0) return;
            Path2D.Float path = new Path2D.Float();
            path.moveTo(corners[0].x, corners[0].y);
            for (int i = 1; i < 4; i++) path.lineTo(corners[i].x, corners[i].y);
            path.closePath();
            g.setTransform(new AffineTransform());
            g.setClip(scissors.isEmpty() ? null : scissors.peek());
            g.setColor(new Color(color, true));
            g.fill(path);
        }

        void clear() {
            count = 0;
        }
    }
}
