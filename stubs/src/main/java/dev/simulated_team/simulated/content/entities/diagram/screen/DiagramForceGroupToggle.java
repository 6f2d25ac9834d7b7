// Stand-in for Simulated's DiagramForceGroupToggle, written for this project.
package dev.simulated_team.simulated.content.entities.diagram.screen;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.simulated_team.simulated.index.SimGUITextures;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * A row on the diagram's paper that shows or hides one force group's arrows: the group's colour,
 * its name and how many of its forces the last data held; a coloured tab sticks out beside it.
 * Rows and tabs slide in and out with the paper.
 */
public class DiagramForceGroupToggle extends AbstractWidget {
    public static final int HEIGHT = 11;
    private final DiagramScreen screen;
    private final ForceGroup group;
    /**
     * The group's registry id, which the config lists; null for a group outside the registry.
     */
    private final @Nullable ResourceLocation groupId;
    private int forceCount;

    public DiagramForceGroupToggle(DiagramScreen screen, ForceGroup group, int x, int y) {
        super(x, y, SimGUITextures.DIAGRAM_PAPER.width - 8, HEIGHT, group.name());
        this.screen = screen;
        this.group = group;
        this.groupId = ForceGroups.REGISTRY.getKeyOrNull(group);
    }

    public boolean isEnabled() {
        return groupId != null && screen.config.enabledForceGroups().contains(groupId);
    }

    /**
     * Shows the group's arrows when they were hidden and hides them when they were shown.
     */
    public void toggleActive() {
        if (groupId == null) return;
        List<ResourceLocation> enabled = screen.config.enabledForceGroups();
        if (isEnabled()) {
            enabled.remove(groupId);
        } else {
            enabled.add(groupId);
        }
        screen.setConfigDirty();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        playDownSound();
        toggleActive();
    }

    /**
     * The click of the toggle, lower when it switches the group off. The stand-in game has no
     * sound, so the click is printed.
     */
    public void playDownSound() {
        float pitch = isEnabled() ? 0.8f : 1.0f;
        System.out.println("[sound] ui.button.click (pitch " + pitch + ")");
    }

    /**
     * Counts the group's forces in the data.
     */
    public void updateForceState(DiagramDataPacket serverData) {
        List<QueuedForceGroup.PointForce> forces = serverData.forces().get(group);
        forceCount = forces == null ? 0 : forces.size();
    }

    /**
     * The tab beside the row, in the group's colour while it is shown; drawn under the paper.
     */
    public void renderTab(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(paperShift(partialTicks), 0, 0);
        int color = isEnabled() ? 0xFF000000 | group.color() : 0xFF6B6B6B;
        graphics.fill(getX() - 10, getY() + 1, getX(), getY() + HEIGHT - 1, color);
        pose.popPose();
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        Font font = Minecraft.getInstance().font;
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(paperShift(partialTicks), 0, 0);
        boolean enabled = isEnabled();
        int textColor = enabled ? 0xFF3A2E22 : 0xFFA39A8A;
        graphics.fill(getX() + 1, getY() + 2, getX() + 8, getY() + 9, enabled ? 0xFF000000 | group.color() : 0xFFB5AD9D);
        String count = String.valueOf(forceCount);
        int countX = getRight() - font.width(count) - 2;
        graphics.drawString(font, font.plainSubstrByWidth(getMessage().getString(), countX - getX() - 14), getX() + 11, getY() + 2, textColor, false);
        graphics.drawString(font, count, countX, getY() + 2, textColor, false);
        if (isHovered) graphics.fill(getX(), getBottom() - 1, getRight(), getBottom(), 0x60000000);
        pose.popPose();
    }

    /**
     * How far right of its place the paper still is: none once it has fully slid out.
     */
    private float paperShift(float partialTicks) {
        return DiagramScreen.MAX_PAPER_OFFSET - screen.getPaperOffset(partialTicks);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
