/*
 * Draws an animated overlay on top of a diagram button while the balance list-switch animation
 * runs. Each frame it reads progress values from BalanceListSwitchAnimation. It first draws one
 * frame of an animated lines texture, faded by the hiding progress. It then draws a rotated forces
 * icon that shrinks into place and fades in.
 */
package com.elrobex.betterdiagram.feature.balance_center;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.elrobex.betterdiagram.feature.balance.BalanceListSwitchAnimation;
import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.struct.BAnimatedTexture;
import com.elrobex.betterdiagram.util.CenterMassCalculator;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramButton;
import dev.simulated_team.simulated.index.SimGUITextures;

import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;

public class ListOverlay implements Renderable {
    private final DiagramButton button;

    public ListOverlay(DiagramButton button) {
        this.button = button;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        float textureProgress = BalanceListSwitchAnimation.textureProgress();
        // A negative texture progress means the animation is not running, so nothing is drawn at
        // all.
        if (textureProgress < 0) return;
        float fadeInProgress = 1 - BalanceListSwitchAnimation.hidingProgress();
        // Once the overlay has fully faded out, fadeInProgress is about zero and drawing is
        // skipped.
        if (CenterMassCalculator.equals3(0, fadeInProgress)) return;
        int x = button.getX();
        int y = button.getY();
        BAnimatedTexture textureLocation = BTextures.Anim.linesFill;
        Color color = new Color(1, 1, 1, fadeInProgress);
        // The frame index is the truncated progress times the frame count. For example, 0.5 with
        // 20 frames gives frame 10. The texture is placed 8 pixels up and left of the button.
        textureLocation.render(guiGraphics, x - 8, y - 8, color, (int) (textureProgress * textureLocation.framesAmount));

        // Flushing draws the buffered texture before the pose stack changes, so the earlier draw
        // is not affected by the transforms below.
        guiGraphics.flush();
        textureProgress = BalanceListSwitchAnimation.newIconAppearProgress();
        PoseStack pose = guiGraphics.pose();
        pose.pushPose();
        pose.translate(x, y, 0);
        // The translate to 8,8, the rotate and scale, then the translate back make both the
        // rotation and the scaling pivot on the point 8,8 from the button origin.
        pose.translate(8, 8, 0);
        pose.mulPose(Axis.ZP.rotationDegrees(22.5f));
        // The scale falls from 4 at progress 0 to 1 at progress 1; at 0.5 it is 2.5.
        float scaleK = 3 - 3 * textureProgress + 1;
        pose.scale(scaleK, scaleK, scaleK);
        pose.translate(-8, -8, 0);
        float value = 0.25490196078431371f;
        SimGUITextures.DIAGRAM_ICON_FORCES.render(guiGraphics, 0, 0, new Color(value, value, value, textureProgress * fadeInProgress));
        pose.popPose();
    }
}
