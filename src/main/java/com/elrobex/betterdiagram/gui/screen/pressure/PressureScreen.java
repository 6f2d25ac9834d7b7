/*
 * Shows the dimension's air-pressure curve as a graph. init sizes a grid from the curve's points,
 * centres a background on screen and adds a plotter that samples pressure by altitude. While
 * rendering, the plotter pushes hover text, built by formatPressure, into the shared tooltipList.
 * renderWindowForeground then draws that text and empties the list, so the list only ever holds
 * one frame's lines. show opens the screen as a layer over the current one.
 */
package com.elrobex.betterdiagram.gui.screen.pressure;

import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonVolumeCalculatorScreen;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.GraphBackground;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.Plotter;
import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;

import dev.ryanhcode.sable.physics.config.dimension_physics.BezierResourceFunction;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.data.SimLang;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.joml.Vector3d;

public class PressureScreen extends AbstractSimiScreen {
    public  final Level level;
    /**
     * Filled through the plotter's tooltip sink during rendering and emptied on every foreground
     * pass.
     */
    private final ObjectArrayList<FormattedText> tooltipList = new ObjectArrayList<>();

    public PressureScreen(Level level) {
        this.level = level;
    }

    public static void show(Level level) {
        Minecraft.getInstance().pushGuiLayer(new PressureScreen(level));
    }

    @Override
    protected void init() {
        super.init();
        int minY = level.getMinBuildHeight();
        int maxY = level.getMaxBuildHeight();
        SomeConstants.PressureCurve pressureCurve = SomeConstants.getPressureCurve(level);
        // The default grid runs from 0 to 64 horizontally and over the level's full build height
        // vertically; it stays as is only when the curve has no points.
        BoundingBox2i gridDimension = new BoundingBox2i(0, minY, 64, maxY);
        BezierResourceFunction curve = pressureCurve.curve();
        List<BezierResourceFunction.BezierPoint> points = curve.getPoints();
        // With points, the bounds are first set to extreme values so the first point sets both min
        // and max. x is the point value times the curve pressure and y is the altitude; values 0.5
        // and 1.0 with pressure 100 give an x range of 50 to 100. The int casts truncate.
        if (!points.isEmpty()) {
            gridDimension.minX = Integer.MAX_VALUE;
            gridDimension.minY = Integer.MAX_VALUE;
            gridDimension.maxX = Integer.MIN_VALUE;
            gridDimension.maxY = Integer.MIN_VALUE;
            for (BezierResourceFunction.BezierPoint point : points) {
                gridDimension.minY = (int) Math.min(gridDimension.minY, point.altitude());
                gridDimension.maxY = (int) Math.max(gridDimension.maxY, point.altitude());
                gridDimension.minX = (int) Math.min(gridDimension.minX, point.value() * pressureCurve.pressure());
                gridDimension.maxX = (int) Math.max(gridDimension.maxX, point.value() * pressureCurve.pressure());
            }
        }
        GraphBackground graphBackground = new GraphBackground(BTextures.BalloonScreen.BACKGROUND, BalloonVolumeCalculatorScreen.DEFAULT_BACKGROUND_PADDING, gridDimension);
        addRenderableOnly(graphBackground);
        // The background's size depends on the grid and the padding, so it can only be centred
        // after it has been constructed.
        graphBackground.setPosition(this.width / 2 - graphBackground.getWidth() / 2, this.height / 2 - graphBackground.getHeight() / 2);
        // The plotter draws over the background's grid using floatPressureAt for its values, and
        // each piece of hover text goes into tooltipList through its add method.
        addRenderableWidget(new Plotter(graphBackground, pressureCurve::floatPressureAt, Colors.BLUE).flipAxis(true).formatter(this::formatPressure).resolution(200).tooltipSink(tooltipList::add));
    }

    /**
     * Builds two gray lines, height and air pressure, each with its number in aqua at two
     * decimals; the pressure line adds a percent sign, so 0.5 becomes 0.50%.
     */
    private  @NotNull Collection<Component> formatPressure(float height, float airPressure) {
        ObjectArrayList<Component> list = new ObjectArrayList<>();
        SimLang.translate("altitude_sensor.height", SimLang.text(String.format("%.2f", height)).style(ChatFormatting.AQUA))
                .style(ChatFormatting.GRAY).forGoggles(list, 0);
        SimLang.translate("altitude_sensor.air_pressure",
                        SimLang.text(String.format("%.2f%%", airPressure)).style(ChatFormatting.AQUA))
                .style(ChatFormatting.GRAY).forGoggles(list, 0);
        return list;
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }

    Vector3d tmp=new Vector3d();
    @Override
    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // The tooltip is drawn only when something was hovered this frame. Clearing afterwards
        // keeps stale lines from carrying over, since the list is filled again during each render.
        if (!tooltipList.isEmpty()) {
            DiagramScreen.renderTooltip(graphics, mouseX, mouseY, tooltipList);
        }
        tooltipList.clear();
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }
}
