/*
 * Renders the balloon volume section of the diagram info tooltip, and opens the balloon volume
 * calculator screen when clicked. appendInto reads client settings, server data and sub-level
 * dependencies through the screen accessors. It then lists a computed volume for each lifting gas
 * type at the selected balloon height. Clicks go through the shared static tooltip handler, whose
 * action opens the calculator screen for the current dependencies.
 */
package com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip;

import com.elrobex.betterdiagram.data.BalloonCalculatorSettings;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonVolumeCalculator;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonVolumeCalculatorScreen;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.gui.tooltip.AbstractTooltipHandler;
import com.elrobex.betterdiagram.index.Colors;

import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import java.util.List;
import java.util.OptionalInt;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;

public record BalloonModule(DiagramScreenAccessors diagramScreenAcc, DiagramScreen diagramScreen,
                            BalloonVolumeCalculator calculator) implements DiagramInfoModule {

    /**
     * Shared by every module instance. alwaysSame is passed as its comparison function, and the
     * lambda is the action that onClick triggers through onActive.
     */
    public static final AbstractTooltipHandler<BalloonModule> OPEN_BALLOON_SCREEN_TOOLTIP_HANDLER = AbstractTooltipHandler.create(
            Component.translatable("bcd.tooltip-handler.balloon.message"), BalloonModule::alwaysSame,
                (e) -> {
                    DiagramScreenAccessors accessors = e.diagramScreenAcc;
                    SubLevelDependenciesData deps = accessors.bcd$subLevelDependencies();
                    // Without dependency data the calculator screen has nothing to work from, so
                    // the click does nothing.
                    if (deps == null) return;
                    BalloonVolumeCalculatorScreen.show(deps, accessors.bcd$clientData(), e.diagramScreen);
                }
            );

    public BalloonModule(DiagramScreenAccessors diagramScreenAcc, DiagramScreen diagramScreen) {
        // The calculator is bound to the dependencies and diagram that the accessors return at
        // construction time.
        this(diagramScreenAcc, diagramScreen, new BalloonVolumeCalculator(diagramScreenAcc.bcd$subLevelDependencies(), diagramScreenAcc.bcd$diagram()));
    }

    @Override
    public void appendInto(List<Component> components, int color) {
        WithClientData clientData = diagramScreenAcc.bcd$clientData();
        var handle = clientData.bcdDataOrTryDefault();
        var serverData = diagramScreenAcc.bcd$serverData();
        // Until both client data and a server packet exist, a single waiting line replaces the
        // whole section, without the click hint.
        if (handle == null || serverData == null) {
            components.add(Component.translatable("bcd.extra-info.balloon-volume.server-waiting").withColor(color));
            return;
        }
        SubLevelDependenciesData deps = diagramScreenAcc.bcd$subLevelDependencies();
        // Missing dependencies end the section with nothing appended at all.
        if (deps == null) return;
        DiagramDataPacket data = deps.mergedForces();
        if (data == null) data = serverData;
        SubLevel subLevel = deps.mainSubLevel();
        BalloonCalculatorSettings settings = clientData.bcdDataNotNull_readOnly().balloonCalc;
        OptionalInt yOpt = settings.selectedBalloonY();
        // With no balloon height chosen, the section shows a prompt and an indented gray tip
        // instead of volumes.
        if (yOpt.isEmpty()) {
            components.add(Component.translatable("bcd.extra-info.balloon-volume.not-selected").withColor(color));
            components.add(Component.literal("   ").append(
                    Component.translatable("bcd.extra-info.balloon-volume.not-selected.tip").withStyle(ChatFormatting.GRAY)));
        } else {
            int y = yOpt.getAsInt();
            components.add(Component.translatable(
                            "bcd.extra-info.balloon-volume.title",
                            settings.calculationMode().displayName().copy().withColor(Colors.WHITE.getRGB()),
                            Component.literal("" + y).withColor(Colors.WHITE.getRGB())
                    )
                    .withColor(color));
            Level level = subLevel.getLevel();
            // Adds one indented line per lifting gas type, in stream order, with the gas name in
            // its own color and the volume computed at height y shown in white.
            BalloonVolumeCalculatorScreen.getLiftingGasTypeStream(level).map(gasType -> {
                        float volume = calculator.calculateVolume(level, gasType, y);
                        var gasName = gasType.getName().copy().withColor(BalloonVolumeCalculatorScreen.colorForGasType(gasType).getRGB());
                        return Component.literal("   ")
                                .append(Component.translatable("bcd.extra-info.balloon-volume.entry",
                                        gasName,
                                        BalloonVolumeCalculatorScreen.formatVolume(volume).withColor(Colors.WHITE.getRGB())
                                                )
                                                .withColor(color)
                                );
                    })
                    .forEach(components::add);
        }
        // The dark-gray click hint closes the section whether or not a height is selected.
        components.add(Component.translatable("bcd.tooltip-handler.balloon.open-message").withStyle(ChatFormatting.DARK_GRAY));
    }

    @Override
    public boolean canClick() {
        return true;
    }

    @Override
    public boolean onClick() {
        // Runs the shared handler's action and then always reports the click as handled.
        OPEN_BALLOON_SCREEN_TOOLTIP_HANDLER.onActive(this);
        return true;
    }

    /**
     * Treats any two modules as equal, whatever their state.
     */
    private static boolean alwaysSame(BalloonModule a, BalloonModule b) {
        return true;
    }
}
