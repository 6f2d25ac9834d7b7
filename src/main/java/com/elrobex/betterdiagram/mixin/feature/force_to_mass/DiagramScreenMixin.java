/*
 * When Shift is held, adds an estimated mass to the force-arrow tooltip in the diagram screen. The
 * mass is the force magnitude divided by the level's gravity scalar, and it is shown in gray
 * parentheses after the magnitude text.
 */
package com.elrobex.betterdiagram.mixin.feature.force_to_mass;

import com.llamalad7.mixinextras.sugar.Local;
import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.index.SomeConstants;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import java.util.List;

import net.createmod.catnip.lang.LangBuilder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;

import org.joml.Runtime;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramScreen.class)
public abstract class DiagramScreenMixin {

    /**
     * Runs just after the second LangBuilder.color call in addForceArrowTooltip stores its result.
     * It receives that builder as the local forceMagnitudeText, so anything added here lands on
     * the same tooltip line.
     */
    @Inject(
            method = "addForceArrowTooltip",
            at = @At(
                    value = "INVOKE_ASSIGN",
                    target = "Lnet/createmod/catnip/lang/LangBuilder;color(I)Lnet/createmod/catnip/lang/LangBuilder;",
                    ordinal = 1
            )
    )
    private static void addForceArrowTooltip(ForceGroup forceGroup, int forceCount, double forceMagnitude, int color, List<FormattedText> tooltipLines, CallbackInfo ci, @Local(name = "forceMagnitudeText") LangBuilder forceMagnitudeText) {
        if (Screen.hasShiftDown()) {

            Level level = Minecraft.getInstance().level;
            // Reads the client's current level for the gravity scalar; for example, a force of 50
            // over a scalar of 3 gives 16.666...
            double mass = forceMagnitude / SomeConstants.gravityScalar(level);
            String formatted = String.format("%,.2f", mass);
            // mark the value as approximate when it has more than two significant decimals
            boolean isEqual = Runtime.equals(mass, Math.round(mass * 100) / 100d, 1e-6);
            if (!isEqual) formatted = "~" + formatted;

            MutableComponent value = Component.translatable("simulated.contraption_diagram.mass", formatted).withColor(-1);

            forceMagnitudeText.add(Component.empty().append(" (").append(value).append(")").withColor(Colors.LIGHT_GRAY.getRGB()));
        }
    }
}
