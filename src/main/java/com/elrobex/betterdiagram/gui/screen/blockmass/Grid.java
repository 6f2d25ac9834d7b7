/*
 * Scrollable panel that places widgets row by row into a GridLayout of fixed-size slots. On each
 * draw it moves the layout to the scrolled y, arranges it again, and renders only the widgets that
 * overlap the panel's visible area. cellSize and columns must be set before widgets are added,
 * because each widget's cell is fixed at the moment it is added.
 */
package com.elrobex.betterdiagram.gui.screen.blockmass;

import com.mojang.blaze3d.vertex.Tesselator;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.neoforged.neoforge.client.gui.widget.ScrollPanel;

public class Grid extends ScrollPanel {
    private final ObjectArrayList<GuiEventListener> widgets = new ObjectArrayList<>();
    private final ObjectArrayList<Renderable> renderables = new ObjectArrayList<>();
    public int cellSize = 16;

    GridLayout layout = new GridLayout();
    private float partialTick;
    public int columns = 8;

    public Grid(Minecraft minecraft, int x, int y, int width, int height) {
        // ScrollPanel takes width, height, top and left in that order, so x and y are passed in
        // swapped order here.
        super(minecraft, width + 6, height, y, x);
        layout.setPosition(x, y);
    }

    /**
     * Number of widgets added so far; it decides the next widget's row and column.
     */
    int total = 0;

    public void addWidget(AbstractWidget widget) {
        // Placement is row by row: with 10 columns, the 14th widget (total 13) lands in row 1,
        // column 3.
        int column = total % columns;
        int row = total / columns;
        layout.addChild(new Slot(widget, cellSize, cellSize), row, column);
        total++;
        widgets.add(widget);
        renderables.add(widget);
    }

    @Override
    protected int getContentHeight() {
        return layout.getHeight();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Kept for drawPanel, whose signature has no partial tick.
        this.partialTick = partialTick;
        super.render(guiGraphics, mouseX, mouseY, partialTick);
    }

    protected void drawPanel(GuiGraphics guiGraphics, int entryRight, int relativeY, Tesselator tess, int mouseX, int mouseY) {
        // relativeY moves with the scroll offset, so setting it and arranging again shifts every
        // widget into place.
        layout.setY(relativeY);
        myBB.set(left, bottom, right, top);
        layout.arrangeElements();
        // only render widgets that are at least partly inside the visible panel area
        layout.visitWidgets(w -> {
            childBB.setSized(w.getX(), w.getY(), w.getWidth(), w.getHeight());
            // Widgets that lie entirely outside the panel's bounds are skipped.
            if (myBB.contains(childBB) || myBB.intersects(childBB))
                w.render(guiGraphics, mouseX, mouseY, partialTick);
        });
    }

    /**
     * These boxes are reused, so the visibility check allocates nothing per frame.
     */
    private BoundingBox2i myBB = new BoundingBox2i();
    private BoundingBox2i childBB = new BoundingBox2i();

    @Override
    public List<? extends GuiEventListener> children() {
        return widgets;
    }

    @Override
    public NarratableEntry.NarrationPriority narrationPriority() {
        return NarratableEntry.NarrationPriority.NONE;
    }

    @Override
    public void updateNarration(NarrationElementOutput narrationElementOutput) {
    }

    /**
     * Adapts a widget to the layout with a fixed cell size. Positions are written straight to the
     * widget, and the widget's own width and height are ignored for layout.
     */
    public static record Slot(AbstractWidget widget, int width, int height) implements LayoutElement {
        public void setX(int x) {
            widget.setX(x);
        }

        public void setY(int y) {
            widget.setY(y);
        }

        @Override
        public int getX() {
            return widget.getX();
        }

        @Override
        public int getY() {
            return widget.getY();
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public void visitWidgets(Consumer<AbstractWidget> consumer) {
            consumer.accept(widget);
        }
    }
}
