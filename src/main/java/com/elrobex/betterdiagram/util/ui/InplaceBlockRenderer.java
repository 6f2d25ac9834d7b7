package com.elrobex.betterdiagram.util.ui;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;

/**
 * Draws a block state flat in the GUI, seen from the front: the part of the block its shape fills,
 * in a colour of the block with a lighter top and a darker side. A waterlogged state has the rest
 * of its block filled with water.
 */
public class InplaceBlockRenderer {
    private static final int WATER_COLOR = 0x803F76E4;
    private static final int EMPTY_COLOR = 0x20FFFFFF;

    /**
     * (cx, cy) is the centre of the drawn block, which is scale pixels wide.
     */
    public static void renderInplace(GuiGraphics graphics, BlockState state, WorldContainer container, int cx, int cy, float partialTicks, Level level, int scale) {
        container.place(state);
        int left = cx - scale / 2, top = cy - scale / 2;
        int right = left + scale, bottom = top + scale;
        AABB shape = container.shape;
        // Screen y grows downwards, so the shape's top (maxY) is the smaller screen y.
        int x1 = left + (int) Math.round(shape.minX * scale), x2 = left + (int) Math.round(shape.maxX * scale);
        int y1 = top + (int) Math.round((1 - shape.maxY) * scale), y2 = top + (int) Math.round((1 - shape.minY) * scale);
        int edge = Math.max(1, scale / 8);

        // The whole block cell is tinted first, so a partial shape shows how much of it is filled.
        graphics.fill(left, top, right, bottom, container.waterlogged ? WATER_COLOR : EMPTY_COLOR);
        graphics.fill(x1, y1, x2, y2, container.color);
        graphics.fill(x1, y1, x2, Math.min(y2, y1 + edge), shade(container.color, 1.3f));
        graphics.fill(Math.max(x1, x2 - edge), Math.min(y2, y1 + edge), x2, y2, shade(container.color, 0.65f));
    }

    private static int shade(int argb, float factor) {
        int out = argb & 0xFF000000;
        for (int shift = 0; shift < 24; shift += 8) {
            int c = Math.min(255, (int) (((argb >>> shift) & 0xFF) * factor));
            out |= c << shift;
        }
        return out;
    }

    /**
     * The one-block world a state is drawn from: the state placed last and what was worked out
     * for it, kept until another state is placed.
     */
    public static class WorldContainer {
        private BlockState state;
        private AABB shape;
        private int color;
        private boolean waterlogged;

        public WorldContainer() {
        }

        void place(BlockState state) {
            if (state.equals(this.state)) return;
            this.state = state;
            shape = state.getBlock().getShape(state);
            waterlogged = state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED);
            // The hue comes from the block's id; the brightness varies a little with the state.
            ResourceLocation id = BuiltInRegistries.BLOCK.getKey(state.getBlock());
            float hue = ((id == null ? "" : id.toString()).hashCode() & 0xFFFF) / 65536f;
            float brightness = 0.6f + ((state.toString().hashCode() >>> 8) & 0xFF) / 255f * 0.25f;
            color = 0xFF000000 | java.awt.Color.HSBtoRGB(hue, 0.5f, brightness);
        }
    }
}
