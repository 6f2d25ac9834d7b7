/*
 * Shows the blocks whose mass matches a given value as a scrollable grid of ten columns of
 * 32-pixel cells. The constructor computes the matching entries up front, and show opens the
 * screen only when there is at least one. init turns each entry into cells. A single-mass entry
 * becomes an item icon or a rendered block, and any other entry gets one rendered cell per block
 * state, with bucket icons on waterlogged states. Child widgets append tooltip lines to one shared
 * list while rendering, and renderWindowForeground draws that list and then clears it.
 */
package com.elrobex.betterdiagram.gui.screen.blockmass;

import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.util.async.Mass2State;
import com.elrobex.betterdiagram.util.ui.UIUtil;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class BlockByMassScreen extends AbstractSimiScreen {
    /**
     * Empty message passed to the widget constructor of each BlockStateEntry.
     */
    public static final MutableComponent LITERAL = Component.literal("");
    private final Level level;

    /**
     * Static, so the render scale of 16 is shared by every instance of this screen.
     */
    private static int scale = 16;

    float mass;
    ObjectList<Mass2State.BlockEntry> blockEntries;
    /**
     * Filled by hovered child widgets during a frame and emptied after it is drawn.
     */
    private final ObjectArrayList<FormattedText> tooltipList = new ObjectArrayList<>();

    public BlockByMassScreen(Level level, float mass) {
        // If the level has no block registry, null is passed on to Mass2State.calc.
        HolderLookup.RegistryLookup<Block> blockRegistryLookup = level.registryAccess().lookup(Registries.BLOCK).orElse(null);
        // The search runs here, on the thread that creates the screen, before the screen is shown.
        blockEntries = Mass2State.calc(blockRegistryLookup, level, mass, new ConcurrentLinkedQueue<>());
        this.mass = mass;
        this.level = level;
    }

    @Override
    protected void init() {
        super.init();
        int slotSize = 32;

        // A 10 by 10 grid of 32-pixel cells is 320 pixels square; on a screen 854 pixels wide it
        // starts at x = 427 - 160 = 267.
        int gridWidth = 10 * slotSize;
        int gridHeight = slotSize * 10;
        Grid grid = new Grid(minecraft, width / 2 - gridWidth / 2, height / 2 - gridHeight / 2, gridWidth, gridHeight) {
            @Override
            public void addWidget(AbstractWidget widget) {
                super.addWidget(widget);
            }
        };
        grid.cellSize = slotSize;
        grid.columns = 10;
        Item.TooltipContext tooltipContext = Item.TooltipContext.of(level);
        for (Mass2State.BlockEntry entry : this.blockEntries) {
            if (entry.isSingleMass) {
                Block block = entry.block;
                Item blockItem = Item.BY_BLOCK.get(block);
                // A liquid block with no block item falls back to its fluid's bucket.
                if (blockItem == null) {
                    if (block instanceof LiquidBlock lBlock) {
                        blockItem = lBlock.fluid.getBucket();
                    }
                }
                AbstractWidget child;
                if (blockItem != null) {
                    ItemStack stack = new ItemStack(blockItem);
                    child = new ItemStackWidget(
                            slotSize,
                            stack,
                            slotSize - 8,
                            tooltipList,
                            tooltipContext
                    );
                } else {
                    // With no item at all, the default block state is rendered instead.
                    child = new BlockStateEntry(block.defaultBlockState(), level, slotSize, scale, tooltipList);
                }
                // Single-mass cells use lighter background colors than the per-state cells below.
                grid.addWidget(new WithBackground(child, Colors.GRAY, Colors.LIGHT_GRAY));
            } else {
                ObjectList<BlockState> states = entry.states;
                // Holds the indices of dry states already shown inside a waterlogged cell so the
                // loop skips them. An index lower than i has already been given its own cell.
                IntOpenHashSet ignoreSet = new IntOpenHashSet();
                for (int i = 0, e = states.size(); i < e; i++) {
                    if (ignoreSet.contains(i)) continue;
                    BlockState state = states.get(i);
                    BlockStateEntry child = new BlockStateEntry(state, level, slotSize, scale, tooltipList);
                    WithBackground cell = new WithBackground(child, Colors.DARK_GRAY, Colors.GRAY);
                    grid.addWidget(cell);
                    if (state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)) {
                        GridLayout layout = new GridLayout(0,0);
                        // A 20-pixel spacer in cell (0,0) pushes the 12-pixel icons into the
                        // bottom right of the 32-pixel cell (32 - 12 = 20).
                        int lS = 12;
                        int iS = slotSize - lS;
                        layout.addChild(UIUtil.space(iS, iS),0,0);
                        // Its tooltip consumer drops every line, so hovering the water bucket adds
                        // no tooltip.
                        ItemStackWidget left = new ItemStackWidget(lS, new ItemStack(Items.WATER_BUCKET), lS - 2,strings -> {
                        }, tooltipContext);
                        layout.defaultCellSetting().alignVerticallyBottom();
                        layout.addChild(left, 1, 1);
                        // the non-waterlogged variant is shown in the same cell instead of its own
                        int dryIndex = states.indexOf(state.setValue(BlockStateProperties.WATERLOGGED, false));
                        if (dryIndex >= 0) {
                            ignoreSet.add(dryIndex);
                            // Both icons are narrowed to 12 / 3 = 4 pixels so they fit side by
                            // side.
                            left.setWidth(lS/3);
                            ItemStackWidget right = new ItemStackWidget(lS, new ItemStack(Items.BUCKET), lS - 2,tooltipContext);
                            right.setWidth(lS/3);
                            layout.addChild(right, 1, 2);
                        }
                        cell.add(layout);
                    }
                }
            }
        }

        addRenderableWidget(grid);
    }

    public static boolean show(Minecraft minecraft, Level level, float mass) {
        BlockByMassScreen screen;
        screen = new BlockByMassScreen(level, mass);
        // When no blocks match, nothing is pushed and false is returned.
        if (screen.blockEntries.isEmpty()) return false;
        Minecraft.getInstance().pushGuiLayer(screen);
        return true;
    }

    /**
     * Left empty, so no window background is drawn behind the grid.
     */
    @Override
    protected void renderWindow(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {

    }

    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (!tooltipList.isEmpty()) {
            DiagramScreen.renderTooltip(graphics, mouseX, mouseY, tooltipList);
        }
        // Cleared every frame, so only lines added since the last draw are shown.
        tooltipList.clear();
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }

}
