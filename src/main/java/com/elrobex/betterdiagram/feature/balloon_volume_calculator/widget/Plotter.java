/*
 * Draws a function as a polyline over a graph background and shows a tooltip for the point under
 * the mouse. Each render samples plotFunction resolution times across the grid's x range, or its y
 * range when flipAxis is set. It maps each (input, output) pair to screen space with
 * inputOutputToScreenMatrix and joins consecutive samples with lines. While sampling it keeps the
 * sample nearest the mouse and that sample's closer neighbour. The mouse is then projected onto
 * the segment between them, and hovered reports the resulting point to tooltipSink if it lies
 * within HOVER_RADIUS; the fluent setters return this so configuration can be chained.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget;

import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;
import com.elrobex.betterdiagram.util.ui.GuiGraphicsUtil;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;

import lombok.Getter;
import lombok.experimental.Accessors;

import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.joml.Matrix3x2d;
import org.joml.Vector2d;
import org.joml.Vector2dc;

public class Plotter extends OnGraphWidget {
    public static final int HOVER_RADIUS = 8;
    /**
     * Squared radius, compared with squared pixel distances so no square root is needed; a radius
     * of 8 px gives 64.
     */
    public static final int HOVER_RADIUS2 = HOVER_RADIUS * HOVER_RADIUS;
    final Float2FloatFunction plotFunction;
    /**
     * Number of samples taken per render; the number of lines drawn is one fewer.
     */
    public int resolution = 200;
    public boolean flipAxis = false;
    public boolean doHover = true;

    public Consumer<Component> tooltipSink;
    Color plotColor;
    Formatter tooltipFormatter;

    public Plotter(GraphBackground background, Float2FloatFunction plotFunction, Color plotColor) {
        super(0, 0, 0, 0, Component.literal("TODO"), background);
        this.plotFunction = plotFunction;
        this.plotColor = plotColor;
    }

    public Plotter tooltipSink(Consumer<Component> tooltipSink) {
        this.tooltipSink = tooltipSink;
        return this;
    }

    public Plotter formatter(Formatter formatter) {
        this.tooltipFormatter = formatter;
        return this;
    }

    public Plotter formatter(SingleFormatter formatter) {
        this.tooltipFormatter = formatter;
        return this;
    }

    public Plotter flipAxis(boolean flipAxis) {
        this.flipAxis = flipAxis;
        return this;
    }

    public Plotter doHover(boolean doHover) {
        this.doHover = doHover;
        return this;
    }

    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        BoundingBox2i gridDimension = background.gridDimension;

        float inputOffset = gridDimension.minX;
        float inputScale = gridDimension.width();

        if (flipAxis) {
            inputOffset = gridDimension.minY;
            inputScale = gridDimension.height();
        }
        Matrix3x2d matrix = inputOutputToScreenMatrix(new Matrix3x2d());

        Vector2d tmp = new Vector2d();
        var nearest0 = new PointEntry();
        nearest0.dst2 = Double.MAX_VALUE;
        var nearest1 = new PointEntry();
        PointEntry previousPoint = new PointEntry();
        for (int i = 0; i < resolution; i++) {
            // Samples run from the grid start up to one step short of its end: with resolution
            // 200, width 100 and minX 10 the inputs are 10, 10.5, …, 109.5.
            float input = ((float) i / resolution) * inputScale + inputOffset;
            float output = plotFunction.get(input);

            tmp.set(input, output).mulPosition(matrix);
            double distanceSquared = tmp.distanceSquared(mouseX, mouseY);
            // A strictly closer sample becomes nearest0, and the sample before it becomes the
            // candidate neighbour; on ties the earlier sample stays nearest.
            if (distanceSquared < nearest0.dst2) {
                nearest0.set(input, output, i, distanceSquared, tmp);
                nearest1.set(previousPoint);
            } else if (nearest0.index == i - 1) {
                if (distanceSquared < nearest1.dst2) {
                    nearest1.set(input, output, i, distanceSquared, tmp);
                }
            }

            // The first sample has no predecessor, so no line is drawn for it.
            if (i != 0) {
                GuiGraphicsUtil.renderLine(guiGraphics, previousPoint.screenPoint.x, previousPoint.screenPoint.y,
                    tmp.x, tmp.y, plotColor.getRGB());
            }

            previousPoint.set(input, output, i, distanceSquared, tmp);
        }
        if (tooltipFormatter == null || tooltipSink == null || !doHover) return;

        // nearest1 keeps index -1 only when fewer than two samples were taken; with none at all,
        // nearest0 is empty too and nothing is shown.
        if (nearest1.index == -1) {
            if (nearest0.index == -1) {
                return;
            }
            hovered(guiGraphics, nearest0);
            return;
        }

        Vector2d a = new Vector2d(nearest0.screenPoint);
        Vector2d b = new Vector2d(nearest1.screenPoint);
        Vector2d p = new Vector2d(mouseX, mouseY);

        b.sub(a);
        p.sub(a);

        // t is the mouse's projection onto segment a-b as a fraction of its length, clamped to the
        // segment: a=(0,0), b=(10,0) and mouse (4,3) give t=0.4, point (4,0) and squared distance
        // 9.
        double t = Math.clamp(p.dot(b) / b.lengthSquared(), 0, 1);

        Vector2d point = b.mul(t).add(a);
        // The input is interpolated linearly, but the output is recomputed from plotFunction, so
        // the tooltip values lie on the curve while the marker sits on the drawn segment.
        double input = nearest0.input + t * (nearest1.input - nearest0.input);
        // previousPoint is no longer needed after the loop and is reused to carry the projected
        // point; p.add(a) restores the mouse position before the distance is measured.
        hovered(guiGraphics,
            previousPoint.set((float) input, plotFunction.get((float) input), 0, point.distanceSquared(p.add(a)),
                point));
    }

    public Matrix3x2d inputOutputToScreenMatrix(Matrix3x2d dest) {
        // dest is overwritten. With flipAxis the matrix swaps x and y, so inputs run vertically
        // and outputs horizontally, and the inherited projectMatrixGrid2Draw is then applied to
        // it.
        Matrix3x2d matrix = dest.identity();
        if (flipAxis) {
            matrix.set(0, 1, 1, 0, 0, 0);
        }
        projectMatrixGrid2Draw(matrix);
        return matrix;
    }

    public void hovered(GuiGraphics guiGraphics, PointEntry nearest0) {
        // Only points within HOVER_RADIUS of the mouse produce a tooltip and a marker.
        if (nearest0.dst2 >= HOVER_RADIUS2) return;

        tooltipFormatter.format(nearest0.input, nearest0.output).forEach(tooltipSink);
        // The circle icon is drawn offset HOVER_RADIUS up and left from the point and tinted with
        // plotColor.
        BTextures.BalloonScreen.ICON_CIRCLE.render(guiGraphics, (int) nearest0.screenPoint.x - HOVER_RADIUS,
            (int) nearest0.screenPoint.y - HOVER_RADIUS, plotColor);
    }

    @Override
    public void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }

    public Plotter resolution(int resolution) {
        this.resolution = resolution;
        return this;
    }

    public interface Formatter {

        Collection<Component> format(float input, float output);
    }

    /**
     * Formatter for a single tooltip line; the default format wraps that line in a one-element
     * immutable list.
     */
    public interface SingleFormatter extends Formatter {

        Component formatSingle(float input, float output);

        default Collection<Component> format(float input, float output) {
            return List.of(formatSingle(input, output));
        }
    }

    @Getter
    @Accessors(fluent = true)
    static final class PointEntry {
        public final Vector2d screenPoint = new Vector2d();
        public float input;
        public float output;
        public int index = -1;
        public double dst2 = Double.MAX_VALUE;

        public void set(PointEntry previousPoint) {
            set(previousPoint.input, previousPoint.output, previousPoint.index, previousPoint.dst2,
                previousPoint.screenPoint);
        }

        /**
         * Copies the coordinates of screenPoint into this entry's own vector, so later changes to
         * the source, such as the reused tmp, don't affect it.
         */
        public PointEntry set(float input, float output, int index, double dst2, Vector2dc screenPoint) {
            this.input = input;
            this.output = output;
            this.index = index;
            this.dst2 = dst2;
            this.screenPoint.set(screenPoint);
            return this;
        }
    }
}
