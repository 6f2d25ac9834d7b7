// Stand-in for Minecraft's GridLayout, written for this project.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Places elements in rows and columns. Each column is as wide as its widest element and each row
 * as tall as its tallest; an element sits in its cell as the cell's settings say. A child takes a
 * copy of the default cell settings as they are when it is added.
 */
public class GridLayout implements Layout {
    private final List<Cell> cells = new ArrayList<>();
    private final LayoutSettings defaultSettings = new LayoutSettings();
    private int x;
    private int y;

    public GridLayout() {
        this(0, 0);
    }

    public GridLayout(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public <T extends LayoutElement> T addChild(T child, int row, int column) {
        cells.add(new Cell(child, row, column, defaultSettings.copy()));
        return child;
    }

    public LayoutSettings defaultCellSetting() {
        return defaultSettings;
    }

    @Override
    public void arrangeElements() {
        Layout.super.arrangeElements();
        int[] columnX = starts(columnSizes());
        int[] rowY = starts(rowSizes());
        int[] columnWidth = columnSizes(), rowHeight = rowSizes();
        for (Cell cell : cells) {
            LayoutElement e = cell.element;
            e.setX(x + columnX[cell.column] + (int) ((columnWidth[cell.column] - e.getWidth()) * cell.settings.xAlignment));
            e.setY(y + rowY[cell.row] + (int) ((rowHeight[cell.row] - e.getHeight()) * cell.settings.yAlignment));
        }
    }

    private int[] columnSizes() {
        int columns = 0;
        for (Cell cell : cells) columns = Math.max(columns, cell.column + 1);
        int[] sizes = new int[columns];
        for (Cell cell : cells) sizes[cell.column] = Math.max(sizes[cell.column], cell.element.getWidth());
        return sizes;
    }

    private int[] rowSizes() {
        int rows = 0;
        for (Cell cell : cells) rows = Math.max(rows, cell.row + 1);
        int[] sizes = new int[rows];
        for (Cell cell : cells) sizes[cell.row] = Math.max(sizes[cell.row], cell.element.getHeight());
        return sizes;
    }

    private static int[] starts(int[] sizes) {
        int[] starts = new int[sizes.length];
        for (int i = 1; i < sizes.length; i++) starts[i] = starts[i - 1] + sizes[i - 1];
        return starts;
    }

    @Override
    public void visitChildren(Consumer<LayoutElement> visitor) {
        for (Cell cell : cells) visitor.accept(cell.element);
    }

    /**
     * Moving the layout moves its children with it.
     */
    @Override
    public void setX(int x) {
        int dx = x - this.x;
        this.x = x;
        visitChildren(child -> child.setX(child.getX() + dx));
    }

    @Override
    public void setY(int y) {
        int dy = y - this.y;
        this.y = y;
        visitChildren(child -> child.setY(child.getY() + dy));
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getWidth() {
        int width = 0;
        for (int size : columnSizes()) width += size;
        return width;
    }

    @Override
    public int getHeight() {
        int height = 0;
        for (int size : rowSizes()) height += size;
        return height;
    }

    private record Cell(LayoutElement element, int row, int column, LayoutSettings settings) { }
}
