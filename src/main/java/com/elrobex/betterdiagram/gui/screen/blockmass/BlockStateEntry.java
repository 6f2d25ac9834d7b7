/*
 * Draws one block state centred in a square cell. While the cell is hovered, it adds the block's
 * name and the state's text to a tooltip list owned by the screen.
 */
package com.elrobex.betterdiagram.gui.screen.blockmass;

import com.elrobex.betterdiagram.util.ui.InplaceBlockRenderer;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BlockStateEntry extends AbstractWidget {
    final BlockState state;
    private final ObjectArrayList<FormattedText> tooltipList;
    private final Level level;
    private final int scale;
    /**
     * Created once per widget and reused for every frame's render of this state.
     */
    InplaceBlockRenderer.WorldContainer container;

    public BlockStateEntry(BlockState state, Level level, int slotSize, int scale, ObjectArrayList<FormattedText> tooltipList) {
        // Starts with zero size; width and height are set to slotSize just below.
        super(0, 0, 0, 0, BlockByMassScreen.LITERAL);
        this.state = state;
        container = new InplaceBlockRenderer.WorldContainer();
        setWidth(slotSize);
        this.setHeight(slotSize);
        this.tooltipList = tooltipList;
        this.level = level;
        this.scale = scale;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // The block is drawn at the cell centre; for example, x 100 with width 32 gives a centre
        // of 116.
        final int left = getX(), top = getY(), right = left + width, bottom = top + height;
        InplaceBlockRenderer.renderInplace(guiGraphics, state, container, (left + right) / 2, (top + bottom) / 2, partialTicks, level, scale);
        // Lines are appended on every hovered frame, so the owner of the list must clear it each
        // frame.
        if (isHovered) {
            tooltipList.add(state.getBlock().getName());
            tooltipList.add(Component.literal("   ").append(state.toString()));
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }
}
