/*
 * Shows the block-state table from CenterMassCache grouped by centre of mass. The table comes
 * either ready or as a future: init takes whichever it gets, and tick polls the future and
 * rebuilds the widgets once it is done. Only then is a scroll panel added. groupsOf turns the
 * table into sorted Group records of cell widgets, which the panel lays out in a grid each frame.
 * Hovered cells push tooltip lines into a shared list, and the scroll position is written back
 * into a Context so that it survives reopening.
 */
package com.elrobex.betterdiagram.gui.screen.COM;

import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.datafixers.util.Either;
import com.elrobex.betterdiagram.gui.screen.blockmass.BlockStateEntry;
import com.elrobex.betterdiagram.gui.screen.blockmass.ItemStackWidget;
import com.elrobex.betterdiagram.gui.screen.blockmass.WithBackground;
import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.util.CenterMassCache;
import com.elrobex.betterdiagram.util.async.CenterMassTo_Block2States;
import com.elrobex.betterdiagram.util.format.VecFormat;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.gui.widget.ScrollPanel;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3dc;

/**
 * Lists the block states grouped by centre of mass: per centre a header with its coordinates,
 * then a grid of the blocks having it. A block whose states all share one centre takes a single
 * cell; otherwise each of its states gets its own. Shows "Computing…" until the table is built.
 */
public class COMScreen extends AbstractSimiScreen {
    /**
     * A shared Context for callers that want the scroll position kept between openings of the
     * screen.
     */
    public static final Context GLOBAL_CONTEXT = new Context();

    private static final int CELL_SIZE = 32;
    /**
     * With BORDER 4 and BAR_WIDTH 6 the panel is 10 * 32 + 8 + 6 = 334 pixels wide.
     */
    private static final int COLUMNS = 10;
    private static final int HEADER_HEIGHT = 12;
    private static final int GROUP_GAP = 4;

    private final Context context;
    private final Level level;
    /**
     * Hovered cells add lines here while the panel draws; renderWindowForeground draws and empties
     * it each frame.
     */
    private final ObjectArrayList<FormattedText> tooltipList = new ObjectArrayList<>();
    private @Nullable CompletableFuture<CenterMassTo_Block2States> computing;
    /**
     * Null until the table is ready; while it is null no panel exists and the placeholder text is
     * drawn.
     */
    private @Nullable List<Group> groups;

    public COMScreen(Context context, LocalPlayer player) {
        this.context = context;
        this.level = player.level();
    }

    @Override
    protected void init() {
        super.init();
        // init runs again whenever the widgets are rebuilt, as on a resize; this guard asks the
        // cache only once and keeps the groups already built.
        if (groups == null && computing == null) {
            // Left holds a table already computed, right a future still running.
            Either<CenterMassTo_Block2States, CompletableFuture<CenterMassTo_Block2States>> table = CenterMassCache.centerMass2Blocks.getClient();
            table.left().ifPresent(it -> groups = groupsOf(it));
            computing = table.right().orElse(null);
        }
        if (groups == null) return;
        // On an 854-pixel-wide screen, 427 - 167 puts the 334-wide panel at x 260, centred.
        int panelWidth = COLUMNS * CELL_SIZE + 2 * Panel.BORDER + Panel.BAR_WIDTH;
        // Leaves 20 pixels free above and below the panel.
        addRenderableWidget(new Panel(width / 2 - panelWidth / 2, 20, panelWidth, height - 40));
    }

    @Override
    public void tick() {
        super.tick();
        // Once the background computation is done, the screen is built again with the table.
        if (computing != null && computing.isDone()) {
            CompletableFuture<CenterMassTo_Block2States> done = computing;
            // Cleared first, so a failed computation is reported once rather than every tick.
            computing = null;
            // isDone was checked, so join returns at once or rethrows the failure.
            groups = groupsOf(done.join());
            // Rebuilding calls init again, which now sees the groups and adds the panel.
            rebuildWidgets();
        }
    }

    /**
     * Groups are ordered by x, then y, then z of their centre, and blocks within a group by id.
     */
    private List<Group> groupsOf(CenterMassTo_Block2States table) {
        // Counts how many centre groups each block appears in; a count of 1 means all its listed
        // states share one centre.
        Object2IntOpenHashMap<Block> groupCount = new Object2IntOpenHashMap<>();
        for (Map<Block, List<BlockState>> blocks : table.values()) {
            for (Block block : blocks.keySet()) groupCount.addTo(block, 1);
        }
        ObjectArrayList<Group> result = new ObjectArrayList<>();
        for (Map.Entry<Vector3dc, Map<Block, List<BlockState>>> entry : table.entrySet()) {
            ObjectArrayList<AbstractWidget> cells = new ObjectArrayList<>();
            // Blocks within a group are sorted by the text of their registry id.
            entry.getValue().entrySet().stream()
                    .sorted(Comparator.comparing(e -> String.valueOf(BuiltInRegistries.BLOCK.getKey(e.getKey()))))
                    .forEach(e -> {
                        Block block = e.getKey();
                        // Example: a block found in one group gets a single cell, while a block
                        // found in two groups gets one cell per state in each of them.
                        if (groupCount.getInt(block) == 1) {
                            ItemStack stack = itemOf(block);
                            // Items are drawn at 24 pixels, 8 under the cell size; a block with no
                            // item falls back to its default state drawn at 16.
                            AbstractWidget child = stack != null ? new ItemStackWidget(CELL_SIZE, stack, CELL_SIZE - 8, tooltipList, Item.TooltipContext.of(level))
                                    : new BlockStateEntry(block.defaultBlockState(), level, CELL_SIZE, 16, tooltipList);
                            cells.add(new WithBackground(child, Colors.GRAY, Colors.LIGHT_GRAY));
                        } else {
                            // Per-state cells use a darker background than whole-block cells, so
                            // the two kinds can be told apart.
                            for (BlockState state : e.getValue()) cells.add(new WithBackground(new BlockStateEntry(state, level, CELL_SIZE, 16, tooltipList), Colors.DARK_GRAY, Colors.GRAY));
                        }
                    });
            result.add(new Group(entry.getKey(), cells));
        }
        // Sorting after building keeps the group order independent of the table's iteration order.
        result.sort(Comparator.<Group>comparingDouble(g -> g.centerOfMass.x())
                .thenComparingDouble(g -> g.centerOfMass.y())
                .thenComparingDouble(g -> g.centerOfMass.z()));
        return result;
    }

    /**
     * The block's item, or for a liquid its bucket; null when it has neither.
     */
    private static @Nullable ItemStack itemOf(Block block) {
        Item item = Item.BY_BLOCK.get(block);
        // Liquid blocks map to no item, so the fluid's bucket stands in for them.
        if (item == null && block instanceof LiquidBlock liquid) item = liquid.fluid.getBucket();
        return item == null ? null : new ItemStack(item);
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (groups == null) {
            graphics.drawCenteredString(font, Component.literal("Computing…"), width / 2, height / 2 - 4, Colors.WHITE.getRGB());
        }
    }

    @Override
    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Only hovered cells fill the list, so it stays empty when nothing is hovered.
        if (!tooltipList.isEmpty()) {
            DiagramScreen.renderTooltip(graphics, mouseX, mouseY, tooltipList);
        }
        // Cleared every frame so that lines from earlier frames do not pile up.
        tooltipList.clear();
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }

    /**
     * What the screen keeps between openings.
     */
    public static class Context {
        /**
         * Restored into each new panel and updated by the panel after each render.
         */
        float scroll;
    }

    private record Group(Vector3dc centerOfMass, List<AbstractWidget> cells) {
        int rows() {
            // Rows are rounded up: 21 cells give (21 + 9) / 10 = 3 rows.
            return (cells.size() + COLUMNS - 1) / COLUMNS;
        }
    }

    /**
     * Created only after groups is set, so its loops never see null groups.
     */
    private class Panel extends ScrollPanel {
        static final int BORDER = 4;
        static final int BAR_WIDTH = 6;
        /**
         * Kept from render because drawPanel receives no partial tick of its own.
         */
        private float partialTick;

        Panel(int x, int y, int width, int height) {
            // ScrollPanel takes top before left, hence y is passed before x.
            super(COMScreen.this.minecraft, width, height, y, x);
            // Restores the scroll position kept in the context.
            scrollDistance = context.scroll;
        }

        @Override
        protected int getContentHeight() {
            int contentHeight = BORDER;
            // Example: groups of 3 rows and 1 row give 4 + (12 + 96 + 4) + (12 + 32 + 4) = 164.
            for (Group group : groups) contentHeight += HEADER_HEIGHT + group.rows() * CELL_SIZE + GROUP_GAP;
            return contentHeight;
        }

        @Override
        public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            this.partialTick = partialTick;
            super.render(guiGraphics, mouseX, mouseY, partialTick);
            // The panel has clamped the scroll by now, so what is kept is a position it can show.
            context.scroll = scrollDistance;
        }

        @Override
        protected void drawPanel(GuiGraphics guiGraphics, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
            // A cursor outside the panel is passed to the cells as -1, -1, so cells scrolled out
            // of view show no hover or tooltip.
            boolean mouseInPanel = isMouseOver(mouseX, mouseY);
            int x0 = left + BORDER;
            // relativeY already includes the scroll offset, so headers and cells move with the
            // scroll.
            int y = relativeY;
            for (Group group : groups) {
                // Drawn 2 pixels down inside the 12-pixel header band.
                guiGraphics.drawString(font, VecFormat.Presets.lightGray(group.centerOfMass), x0, y + 2, Colors.WHITE.getRGB());
                y += HEADER_HEIGHT;
                for (int i = 0; i < group.cells.size(); i++) {
                    // Example: cell 13 sits in column 3, row 1, at x0 + 96 and y + 32.
                    int cellX = x0 + (i % COLUMNS) * CELL_SIZE;
                    int cellY = y + (i / COLUMNS) * CELL_SIZE;
                    // Cells wholly above or below the panel are skipped.
                    if (cellY + CELL_SIZE <= top || cellY >= bottom) continue;
                    AbstractWidget cell = group.cells.get(i);
                    // Positions are set every frame because scrolling moves the cells.
                    cell.setPosition(cellX, cellY);
                    cell.render(guiGraphics, mouseInPanel ? mouseX : -1, mouseInPanel ? mouseY : -1, partialTick);
                }
                // Advances past this group's rows and the gap, matching the sum in
                // getContentHeight.
                y += group.rows() * CELL_SIZE + GROUP_GAP;
            }
        }

        @Override
        public List<? extends GuiEventListener> children() {
            // With no children, the panel passes no mouse input to the cells; they are only drawn.
            return List.of();
        }
    }
}
