/*
 * Overlay on a GraphBackground that lets the user pick a grid Y value by clicking, dragging or
 * scrolling, and shows what each attached plotter outputs at that value. Each tick it resizes
 * itself to the background's drawable region, and its setX, setY, setWidth and setHeight overrides
 * keep an embedded ScrollInput on the same bounds. The chosen value lives in currentY and in the
 * scroll input's state: scrolling reaches it through updateY, clicks and drags through handleClick
 * and currentY(int). Both paths notify the optional change listener. Rendering draws a hover line
 * with a height label, the selected line with the scroll tooltip, and one combined box of plotter
 * tooltip lines.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget;

import com.mojang.blaze3d.platform.InputConstants;
import com.simibubi.create.foundation.gui.RemovedGuiUtils;
import com.simibubi.create.foundation.gui.widget.ScrollInput;
import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;

import dev.simulated_team.simulated.data.SimLang;

import it.unimi.dsi.fastutil.ints.IntConsumer;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.createmod.catnip.theme.Color;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3x2d;
import org.joml.Vector2d;

public class HorizontalLineSelector extends OnGraphWidget {
    final Vector2d tmpVec = new Vector2d();
    public int currentY = 0;
    public Plotter[] plotters;
    ScrollInput scrollInput;
    private IntConsumer onChangeListener;
    private boolean isDragging;

    public HorizontalLineSelector(GraphBackground background, Component message) {
        super(background, message);
        // Anonymous subclass so the tooltip is built here; the instance initializer gives it a
        // fresh list before any update fills it.
        scrollInput = (new ScrollInput(0, 0, 0, 0) {
            {
                toolTip = new ObjectArrayList<>();
            }

            // The finished tooltip holds the hint if one is set, the formatted current value, and
            // the two control hints.
            protected void updateTooltip() {
                toolTip.clear();
                toolTip.add(title.plainCopy().withStyle(s -> s.withColor(ScrollInput.HEADER_RGB.getRGB())));
                toolTip.clear();
                if (hint != null)
                    toolTip.add(hint.plainCopy().withStyle(s -> s.withColor(ScrollInput.HINT_RGB.getRGB())));
                toolTip.add(formatter.apply(state));


                toolTip.add(scrollToModify.plainCopy().withStyle(ChatFormatting.ITALIC, ChatFormatting.WHITE));
                toolTip.add(shiftScrollsFaster.plainCopy().withStyle(ChatFormatting.ITALIC, ChatFormatting.WHITE));

            }
        }).format(this::formatHeight)
                .calling(this::updateY)
                .withRange(background.gridDimension.minY, background.gridDimension.maxY)
                .withShiftStep(10);
    }

    @NotNull
    private MutableComponent formatHeight(double height) {
        return SimLang.translate("altitude_sensor.height",
                                 SimLang.text(String.format("%.2f", height)).style(ChatFormatting.AQUA)
                ).style(ChatFormatting.GRAY).component();
    }

    /**
     * Called by the scroll input when its value changes, so scrolling updates currentY and reaches
     * the listener.
     */
    private void updateY(int i) {
        currentY = i;
        if (onChangeListener != null) onChangeListener.accept(i);
    }


    public HorizontalLineSelector onYChanges(IntConsumer consumer) {
        this.onChangeListener = consumer;
        return this;
    }

    public HorizontalLineSelector plotters(Plotter[] plotter) {
        this.plotters = plotter;
        return this;
    }

    @Override
    public void tick() {
        super.tick();
        // Re-synced every tick so the widget follows the background when it moves; the overrides
        // carry the new bounds to the scroll input.
        setPosition(background.drawableRegion.minX, background.drawableRegion.minY);
        setSize(background.drawableRegion.width(), background.drawableRegion.height());
        scrollInput.tick();
    }


    @Override
    protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        var drawableRegion = background.drawableRegion;
        var font = Minecraft.getInstance().font;
        // Adding 0.5 then truncating rounds to the nearest grid step, matching the rounding used
        // on click.
        int gridMouse = (int) (projectToGrid(tmpVec.set(0, mouseY)).y + 0.5);
        // Only while dragging does the mouse's side of the selected line matter; otherwise the
        // hover label prefers below and the selected label prefers above.
        boolean isAbove = isDragging ? gridMouse > currentY : false;
        if (!isDragging) {
            // Testing the region's center X with the mouse Y checks only that the mouse lies
            // within the region's vertical span.
            if (drawableRegion.contains(drawableRegion.centerX(), mouseY)) {
                guiGraphics.hLine(drawableRegion.minX, drawableRegion.maxX, mouseY, Colors.DARK_GRAY.getRGB());
                displayTooltipAlligned(guiGraphics, mouseY, font, drawableRegion, List.of(formatHeight(gridMouse)), isAbove, true);
            }
        }

        int selectedScreenY = (int) (projectToScreen(tmpVec.set(0, currentY)).y + 0.5);
        guiGraphics.hLine(drawableRegion.minX, drawableRegion.maxX, selectedScreenY, Colors.BLACK.getRGB());
        displayTooltipAlligned(guiGraphics, selectedScreenY, font, drawableRegion, scrollInput.getToolTip(), !isAbove, true);

        // Without plotters only the two lines and their labels are drawn.
        if (plotters == null || plotters.length == 0) return;


        Plotter.PointEntry entry = new Plotter.PointEntry();
        entry.dst2 = 0;
        ObjectArrayList<FormattedText> tooltips = new ObjectArrayList<>();
        Matrix3x2d matrix = new Matrix3x2d();
        Vector2d tmpVec = this.tmpVec;
        int input = currentY;
        Vector2d placementPosition = new Vector2d();
        for (Plotter plotter : plotters) {
            // collect each plotter's tooltip lines instead of letting it draw them
            var prev = plotter.tooltipSink;
            plotter.tooltipSink = tooltips::add;

            // Each plotter is evaluated at the selected grid Y, which serves as its input value.
            float output = plotter.plotFunction.get(input);

            // The plotter's own matrix maps the (input, output) pair to a screen point for its
            // hover handling.
            tmpVec.set(input, output).mulPosition(plotter.inputOutputToScreenMatrix(matrix));
            placementPosition.add(tmpVec);

            plotter.hovered(guiGraphics, entry.set(input, output, -1, 0, tmpVec));
            // Restoring the previous sink keeps this redirect from leaking into the plotter's
            // normal hover drawing.
            plotter.tooltipSink = prev;
        }
        placementPosition.div(plotters.length);


        // All plotter lines go into one box on the left edge, on the opposite side from the
        // selected line's own label.
        displayTooltipAlligned(guiGraphics, selectedScreenY, font, drawableRegion, tooltips, !isAbove, false);
    }

    private void displayTooltipAlligned(GuiGraphics guiGraphics, int screenY, Font font, BoundingBox2i drawableRegion, List<? extends FormattedText> tooltips, boolean isAbove, boolean isRight) {
        BoundingBox2i tmp = new BoundingBox2i();
        BoundingBox2i textBounds = new BoundingBox2i();

        int tooltipPadding = 0;
        // Each line counts as 10 px tall, and the box widens to the widest line.
        for (FormattedText text : tooltips) {
            tmp.setSized(0, 0, font.width(text), 10);
            textBounds.move(0, tmp.height());
            textBounds.expandTo(tmp.width(), 0);
        }

        textBounds.move(0, 2);


        boolean canBeBellow = textBounds.height() + screenY <= drawableRegion.maxY;
        boolean canBeAbove = screenY - textBounds.height() >= drawableRegion.minY;
        textBounds.maxX += tooltipPadding;
        if (isRight) {
            textBounds.move(drawableRegion.maxX - textBounds.width(), 0);
        } else {
            textBounds.move(drawableRegion.minX, 0);
        }
        if (!canBeAbove && isAbove || canBeBellow && !isAbove) {
            textBounds.move(0, screenY);
            textBounds.maxY += tooltipPadding;
        } else {
            textBounds.move(0, screenY - textBounds.height());
            textBounds.minY -= tooltipPadding;
        }

        Color colorBackground = new Color(0xFF3D322A);
        Color colorBorderTop = new Color(0xFF5D483A);
        Color colorBorderBot = new Color(0xFF5D483A);
        // The hover-text renderer places the box 12 px right of and 12 px above its anchor, so the
        // anchor is shifted back by that amount.
        RemovedGuiUtils.drawHoveringText(guiGraphics, tooltips, textBounds.minX - 12, textBounds.minY + 12, guiGraphics.guiWidth(), guiGraphics.guiHeight(), -1, colorBackground.getRGB(), colorBorderTop.getRGB(), colorBorderBot.getRGB(), font);
    }

    @NotNull
    private BoundingBox2i positionTextBounds(Font font, FormattedText text, int x, int y, int sign, int padding, BoundingBox2i drawableRegion, BoundingBox2i dest) {
        int offset = sign * (font.lineHeight + padding);
        BoundingBox2i bounds = dest.set(x - font.width(text), Math.min(y, y + offset),
                x, Math.max(y, y + offset));
        if (!drawableRegion.contains(bounds)) {
            bounds.move(0, -2 * offset);
        }
        bounds.move(-padding, 0);
        return bounds;
    }

    /**
     * Any left release ends the drag, even outside this widget, so the hover line returns.
     */
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        if (button == InputConstants.MOUSE_BUTTON_LEFT) {
            isDragging = false;
        }
        return super.mouseReleased(mouseX, mouseY, button);
    }

    /**
     * A left click starts a drag and selects at once. It returns false for other buttons so the
     * event is not consumed.
     */
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (active && visible && button == InputConstants.MOUSE_BUTTON_LEFT) {
            isDragging = true;
            return handleClick(mouseX, mouseY);
        }
        return false;
    }

    /**
     * Uses the same inverse projection as rendering. It returns false, leaving the value
     * unchanged, when the point falls outside the grid's Y range.
     */
    private boolean handleClick(double mouseX, double mouseY) {
        double y = projectToGrid(tmpVec.set(mouseX, mouseY)).y;
        BoundingBox2i gridDimension = background.gridDimension;
        if (!gridDimension.contains(gridDimension.centerX(), y)) return false;
        // Rounded as the hover label is, so the line lands where the label said: 12.7 becomes 13.
        int newY = (int) (y + 0.5);
        // Also moves the scroll input to the new value; the listener is then notified here.
        currentY(newY);
        if (onChangeListener != null) onChangeListener.accept(newY);
        return true;
    }

    /**
     * Programmatic setter that keeps the scroll input in step but does not notify the listener.
     */
    public HorizontalLineSelector currentY(int currentY) {
        this.currentY = currentY;
        scrollInput.setState(currentY);
        return this;
    }

    /**
     * Each drag event reselects the value under the cursor, so the line follows the mouse.
     */
    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (active && visible && button == InputConstants.MOUSE_BUTTON_LEFT) {
            return handleClick(mouseX, mouseY);
        }
        return false;
    }

    /**
     * Scroll changes go through the scroll input, which applies the range and shift step and then
     * calls updateY.
     */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return scrollInput.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    public void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {

    }


    /**
     * Each bounds override is mirrored onto the scroll input so it covers the same area as this
     * widget.
     */
    @Override
    public void setX(int x) {
        super.setX(x);
        scrollInput.setX(x);
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        scrollInput.setY(y);
    }

    @Override
    public void setWidth(int width) {
        super.setWidth(width);
        scrollInput.setWidth(width);
    }

    @Override
    public void setHeight(int value) {
        super.setHeight(value);
        scrollInput.setHeight(value);
    }
}
