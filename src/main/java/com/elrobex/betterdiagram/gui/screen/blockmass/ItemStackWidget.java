/*
 * Draws one item stack centred in a square cell and, while hovered, passes the stack's tooltip
 * lines to a caller-supplied consumer instead of drawing them itself. Both other constructors call
 * the consumer-based one: a list argument becomes a reference to its addAll, and a null list or
 * the constructor without a sink turns tooltip collection off. The widget starts at position zero
 * with the given cell size, so a layout has to place it before it renders.
 */
package com.elrobex.betterdiagram.gui.screen.blockmass;

import com.elrobex.betterdiagram.util.ui.GuiGraphicsUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.neoforged.neoforge.client.ClientTooltipFlag;

public class ItemStackWidget extends AbstractWidget {
    private final ItemStack stack;
    private final int iconSize;
    private final Font font;
    private final Consumer<List<Component>> tooltipSink;
    private final Item.TooltipContext tooltipContext;

    public ItemStackWidget(int cellSize, ItemStack stack, int iconSize, ObjectArrayList<? super FormattedText> tooltipList, Item.TooltipContext tooltipContext) {
        // The null check stops a method reference from being bound to a null list, which would
        // throw; tooltip collection is simply switched off instead.
        this(cellSize, stack, iconSize, tooltipList == null ? null : tooltipList::addAll, tooltipContext);
    }

    public ItemStackWidget(int cellSize, ItemStack stack, int iconSize, Item.TooltipContext tooltipContext) {
        // The cast selects the consumer constructor, because a bare null would match both the list
        // and the consumer overloads.
        this(cellSize, stack, iconSize, (Consumer<List<Component>>) null, tooltipContext);
    }


    public ItemStackWidget(int cellSize, ItemStack stack, int iconSize, Consumer<List<Component>> tooltipSink, Item.TooltipContext tooltipContext) {
        super(0, 0, 0, 0, BlockByMassScreen.LITERAL);
        this.stack = stack;
        this.iconSize = iconSize;
        this.tooltipSink = tooltipSink;
        this.tooltipContext = tooltipContext;
        // Width and height both come from cellSize, so the cell is square while the icon drawn
        // inside it uses iconSize.
        setWidth(cellSize);
        setHeight(cellSize);
        font = Minecraft.getInstance().font;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        int x2 = x + getWidth();
        int y2 = y + getHeight();
        // The icon is centred on the midpoint of the bounds; for example, x 10 and width 18 give a
        // centre x of 19.
        GuiGraphicsUtil.renderSlotContents(guiGraphics, stack, font, iconSize, iconSize, (x + x2) / 2, (y + y2) / 2, true, "");
        if (isHovered && tooltipSink != null) {
            // Tooltip lines are rebuilt on every hovered frame, and the advanced flag follows the
            // game's advanced-tooltips option.
            List<Component> lines = stack.getTooltipLines(tooltipContext, Minecraft.getInstance().player, ClientTooltipFlag.of(Minecraft.getInstance().options.advancedItemTooltips ? TooltipFlag.Default.ADVANCED : TooltipFlag.Default.NORMAL));
            tooltipSink.accept(lines);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }
}
