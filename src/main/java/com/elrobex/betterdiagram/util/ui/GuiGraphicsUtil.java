/*
 * Draws into a GuiGraphics through its pose stack. One method draws an item, its decorations and
 * an optional count string, scaled and centred in a box at a given point. The other draws a
 * straight line between two points as a single coloured quad. Each method pushes the pose before
 * changing it and pops it at the end, so the caller's transform is left as it was.
 */
package com.elrobex.betterdiagram.util.ui;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4f;

public class GuiGraphicsUtil {
    public static void renderSlotContents(
        GuiGraphics guiGraphics, ItemStack itemstack, Font font, int imageWidth, int imageHeight, int x, int y, boolean fake, @Nullable String countString
    ) {

        // Derived from the position, so items drawn at different positions get different seeds.
        int seed = x + y * imageWidth;

        PoseStack ps = guiGraphics.pose();
        ps.pushPose();
        ps.translate(x, y, 0);

        // Items render at 16 units, so a 32x32 box gives a scale of 2 on both axes.
        ps.scale(imageWidth / 16f, imageHeight / 16f, 1);

        // The local origin now sits at the requested point, so drawing at -8 centres the 16-unit
        // item there, e.g. -16..16 pixels for a 32-wide box.
        x = -8;
        y = -8;


        if (fake) {
            guiGraphics.renderFakeItem(itemstack, x, y, seed);
        } else {
            guiGraphics.renderItem(itemstack, x, y, seed);
        }

        guiGraphics.renderItemDecorations(
            font, itemstack, x, y, countString
        );
        ps.popPose();

    }
    public static void renderLine(GuiGraphics graphics, double x1, double y1, double x2, double y2, int argb) {
        final double dx = x2 - x1;
        final double dy = y2 - y1;
        final double lenSquared = dx * dx + dy * dy;
        // Lines whose squared length is below this threshold draw nothing; this also keeps 1/len
        // below from dividing by a near-zero length.
        if (lenSquared < 9.999999747378752E-5) {
            return;
        } else {
            final PoseStack pose = graphics.pose();
            pose.pushPose();

            final float len = (float) Math.sqrt(lenSquared);
            final float angle = (float) Math.atan2(dy, dx);
            pose.translate(x1, y1, 0.0);
            pose.mulPose(Axis.ZP.rotation(angle));
            // z is scaled to 0, which flattens the quad onto the pose's z plane.
            pose.scale(len, len, 0f);
            VertexConsumer vertexconsumer = graphics.bufferSource().getBuffer(RenderType.gui());
            final int z = 0;
            // unit-length quad along the rotated x axis, one pixel thick after scaling
            final float minX = 0, maxX = 1;
            // After scaling by len these bounds become ±0.5, e.g. len 10 gives -0.05..0.05, which
            // becomes -0.5..0.5.
            final float minY = -1f / len / 2f, maxY = 1f / len / 2f;
            Matrix4f matrix4f = pose.last().pose();
            vertexconsumer.addVertex(matrix4f, minX, minY, z).setColor(argb);
            vertexconsumer.addVertex(matrix4f, minX, maxY, z).setColor(argb);
            vertexconsumer.addVertex(matrix4f, maxX, maxY, z).setColor(argb);
            vertexconsumer.addVertex(matrix4f, maxX, minY, z).setColor(argb);
            pose.popPose();
        }
    }
}
