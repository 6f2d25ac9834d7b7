/*
 * Plots a balloon volume against world height for each lifting gas type in the level's registry,
 * using a BalloonVolumeCalculator built from the sub-level data and the diagram of the calling
 * DiagramScreen. show builds the screen and pushes it as a GUI layer, and init then lays out the
 * grid background, a mode selector, one Plotter per gas and a horizontal selection line. The
 * chosen mode and selected Y are written to the shared client data, and init reads them from
 * there. Plotters pass tooltip text into tooltipList, which the foreground pass draws and then
 * clears each frame.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.GraphBackground;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.HorizontalLineSelector;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.ModeSelector;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget.Plotter;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.struct.BTexture;
import com.elrobex.betterdiagram.struct.math.BoundingBox2i;
import com.elrobex.betterdiagram.util.StringUtil;

import dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas.LiftingGasType;
import dev.eriksonn.aeronautics.index.AeroRegistries;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.Stream;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public class BalloonVolumeCalculatorScreen extends AbstractSimiScreen {
    public static final Color gridColor = new Color(0xFF91918F);
    /**
     * Area inside the background texture where the graph is drawn: it starts 5 pixels from the
     * top-left corner and ends 3 pixels short of the right and bottom edges.
     */
    public static final BoundingBox2i DEFAULT_BACKGROUND_PADDING = new BoundingBox2i(
            5,5,
            BTextures.BalloonScreen.BACKGROUND.width-3,
         BTextures.BalloonScreen.BACKGROUND.height-3
    );
    /**
     * Filled through each plotter's tooltip sink and emptied at the end of every
     * renderWindowForeground call.
     */
    public final ObjectArrayList<FormattedText> tooltipList = new ObjectArrayList<>();
    private final BalloonVolumeCalculator calculator;
    private final WithClientData clientData;

    public ClientSubLevel subLevel;
    SubLevelDependenciesData dependenciesData;
    BTexture background = BTextures.BalloonScreen.BACKGROUND;
    GraphBackground graphBackground;
    /**
     * Reseeded before every use in colorForGasType, so only the seed decides the colour that comes
     * out.
     */
    private static RandomSource random = RandomSource.create(0);
    private Plotter[] plotters;
    private HorizontalLineSelector lineSelector;
    /**
     * Unchanging starting range, used to reset the graph's grid, which the plotters widen and
     * narrow as they sample.
     */
    private BoundingBox2i originalGridDimention;


    public BalloonVolumeCalculatorScreen(ClientSubLevel subLevel, SubLevelDependenciesData dependenciesData, DiagramScreen diagramScreen, WithClientData clientData) {
        this.subLevel = subLevel;
        this.dependenciesData = dependenciesData;
        this.clientData = clientData;
        // The cast expects the diagram screen to implement DiagramScreenAccessors.
        this.calculator = new BalloonVolumeCalculator(dependenciesData,new Balloons(dependenciesData),((DiagramScreenAccessors) diagramScreen).bcd$diagram());
    }

    public static void show(SubLevelDependenciesData dependenciesData, WithClientData clientData, @NotNull DiagramScreen diagramScreen) {
        ClientSubLevel subLevel = (ClientSubLevel) dependenciesData.mainSubLevel();
        final BalloonVolumeCalculatorScreen screen = new BalloonVolumeCalculatorScreen(subLevel, dependenciesData, diagramScreen, clientData);
        Minecraft.getInstance().pushGuiLayer(screen);
    }

    @Override
    protected void init() {
        super.init();

        ClientLevel level = subLevel.getLevel();
        int minBuildHeight = level.getMinBuildHeight();
        int maxBuildHeight = level.getMaxBuildHeight();
        // X holds volume and starts at 0..64; Y spans the level's full build height, for example
        // -64..320, which is 384 blocks.
        originalGridDimention = new BoundingBox2i(0, minBuildHeight, 64, maxBuildHeight);
        // The grid gets its own new box, so the plotters' changes to it leave
        // originalGridDimention as the reset value.
        graphBackground = addRenderableOnly(new GraphBackground(background, DEFAULT_BACKGROUND_PADDING, new BoundingBox2i(originalGridDimention))
                .gridSpacing(200, 40));
        // Centres the graph on the screen.
        graphBackground.setPosition(width / 2 - graphBackground.getWidth() / 2, height / 2 - graphBackground.getHeight() / 2);

        addRenderableWidget(new ModeSelector(graphBackground.getRight(), graphBackground.getY(), clientData.bcdDataNotNull_readOnly().balloonCalc().calculationMode())
                .calling(newMode -> {
                    // A new mode gives different volumes, so the range fitted under the old mode
                    // is discarded and the plotters fit it again.
                    graphBackground.gridDimension.set(originalGridDimention);
                    clientData.bcd$updateData(data -> data.withBalloonCalc(data.balloonCalc.withCalculationMode(newMode)));
                }));
        List<LiftingGasType> gasTypeList = getLiftingGasTypeStream(level).toList();
        plotters = new Plotter[gasTypeList.size()];
        Color[] colors = new Color[plotters.length];
        SomeConstants.gravityScalar(level);
        for (int i = 0; i < plotters.length; i++) {
            LiftingGasType gasType = gasTypeList.get(i);
            // The same gas name always maps to the same colour.
            Color color = colorForGasType(gasType);
            colors[i] = color;
            plotters[i] = addRenderableWidget(new Plotter(graphBackground,
                    (y) -> {
                        final float volume = calculator.calculateVolume(level,gasType, y);

                        // shrink the visible Y range where no volume exists, widen the X range to fit the volume
                        final BoundingBox2i gridDimension = graphBackground.gridDimension;
                        // A negative volume means no volume at this height, so the Y range is cut
                        // back from whichever side y lies on. For example, with a range of
                        // -64..320 (centre 128), y = 10.3 gives minY = (int) max(10.8, -64) = 10.
                        if (volume < 0) {
                            if (y < gridDimension.centerY()) {
                                gridDimension.minY = (int) Math.max(y + 0.5, gridDimension.minY);
                            } else if (y > gridDimension.centerY()) {
                                gridDimension.maxY = (int) Math.min(y + 0.5, gridDimension.maxY);
                            }
                        } else {
                            // NaN is not below zero, so it arrives here and, like an infinity,
                            // leaves the range untouched.
                            if (Float.isFinite(volume)) {
                                gridDimension.minX = Math.min(gridDimension.minX, (int) volume);
                                gridDimension.maxX = Math.max(gridDimension.maxX, (int) volume);
                                // Keeps about 16 columns across the X range; for example, a width
                                // of 64 gives a spacing of 4.
                                graphBackground.gridSpacing.x = gridDimension.width()/16;
                            }
                        }
                        // Negative volumes are still returned to the plotter unchanged.
                        return volume;
                    }, color)
                    .resolution(200)
                    .flipAxis(true)
                    .doHover(false)
                    .formatter(
                            (value, output) -> Component.translatable("bcd.balloon-calculator.plot",
                                    gasType
                                            .getName().copy()
                                            .withColor(color.getRGB()),
                                    formatVolume(output),
                                    String.format("%,.2f", value)
                            )
                    )
                    .tooltipSink(tooltipList::add));
        }

        // The selection line shares the graph's coordinates.
        lineSelector = addRenderableWidget(new HorizontalLineSelector(graphBackground, Component.literal("selection line")));
        HorizontalLineSelector line = lineSelector;
        line.plotters(plotters);
        OptionalInt selectedBalloonY = clientData.bcdDataNotNull_readOnly().balloonCalc.selectedBalloonY();

        LocalPlayer player = Minecraft.getInstance().player;
        int currentY;
        // A saved Y takes precedence. Without one, the current mode locates a world Y from the
        // player, the balloons and the diagram, and the cast to int drops the fraction.
        if (selectedBalloonY.isPresent()) {
            currentY=selectedBalloonY.getAsInt();
        } else {
            currentY=(int) clientData.bcdDataNotNull_readOnly().balloonCalc().calculationMode().locateWorldY(player,dependenciesData, calculator.balloons, calculator.diagram);
        }
        line.currentY(currentY);
        // Every move of the line is stored, so the next init starts from that Y.
        line.onYChanges(yCoord->{
            clientData.bcd$updateData(data -> data.withBalloonCalc(data.balloonCalc().withSelectedBalloonY(OptionalInt.of(yCoord))));
        });
    }

    @NotNull
    public static MutableComponent formatVolume(float output) {
        return Component.translatable("aeronautics.unit.meter_cubed",
                String.format("%,.2f", output)
        );
    }

    @NotNull
    public static Color colorForGasType(LiftingGasType gasType) {
        // The hue comes from a random seeded by the gas name's hash, with saturation fixed at 0.5
        // and brightness at 0.85. The OR with 0xFF000000 keeps the alpha byte fully opaque.
        String string = gasType.getName().toString();
        random.setSeed(StringUtil.calculateLongHashCode(string));
        return new Color(java.awt.Color.HSBtoRGB(random.nextFloat(), 0.5f, 0.85f) | 0xFF000000);
    }

    @NotNull
    public static Stream<LiftingGasType> getLiftingGasTypeStream(Level level) {
        // Lists every lifting gas type in the level's registry lookup; this order sets the plotter
        // indices and the colours array.
        return level.holderLookup(AeroRegistries.Keys.LIFTING_GAS_TYPE).listElements().map(Holder.Reference::value);
    }

    @Override
    protected void renderMenuBackground(GuiGraphics guiGraphics, int x, int y, int width, int height) {
        // Flushes pending batched draws so they come out before the menu background.
        guiGraphics.flush();
        super.renderMenuBackground(guiGraphics, x, y, width, height);
    }

    @Override
    protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {

    }

    @Override
    public void tick() {
        super.tick();
    }

    @Override
    protected void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        // Tooltips are drawn above the widgets. The list is cleared even when empty, so entries
        // from one frame never reach the next.
        if (!tooltipList.isEmpty()) {
            DiagramScreen.renderTooltip(graphics, mouseX, mouseY, tooltipList);
        }
        tooltipList.clear();
        super.renderWindowForeground(graphics, mouseX, mouseY, partialTicks);
    }
}
