/*
 * Scrollable list of diagram force-group toggles, drawn without background, separators or
 * selection highlight. Each entry wraps one DiagramForceGroupToggle, moves it to its row on every
 * render and forwards all key and mouse input to it. The renderTab flag is set by renderTabs and
 * cleared by renderItems, and makes every entry draw either its tab or the full toggle, so the two
 * calls render the same rows in different styles. After the rows are drawn, arrow icons mark
 * content hidden below or above, shifted sideways with the screen's paper offset.
 */
package com.elrobex.betterdiagram.feature.clientside_forces;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.struct.BTexture;

import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramForceGroupToggle;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.index.SimGUITextures;

import lombok.RequiredArgsConstructor;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.NotNull;

public class DiagramForceGroupToggleList extends ObjectSelectionList<DiagramForceGroupToggleList.DiagramForceGroupToggleEntry> {
    private final BTexture arrowTexture;
    private final DiagramScreen screen;

    public DiagramForceGroupToggleList(final Minecraft minecraft, final int width, final int height, final int itemHeight, final DiagramScreen screen) {
        super(minecraft, width, height, 0, itemHeight);
        this.arrowTexture = BTextures.Diagram.ICON_LIST_ARROW;
        // A negative header height moves every row up by 4 pixels relative to the base list's
        // layout.
        this.headerHeight = -4;
        this.screen = screen;
    }

    /**
     * Read by each entry during render; only renderTabs sets it to true, and it is reset
     * afterwards.
     */
    public boolean renderTab = false;

    @Override
    public void renderListItems(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.renderListItems(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    protected void renderSelection(final GuiGraphics guiGraphics, final int top, final int width, final int height, final int outerColor, final int innerColor){
    }

    @Override
    public int getRowWidth() {
        // Rows are as wide as the diagram paper texture.
        return SimGUITextures.DIAGRAM_PAPER.width;
    }

    @Override
    protected int getMaxPosition() {
        // Scroll extent is the total height of the rows without headerHeight: 5 rows of 20 px give
        // 100.
        return this.getItemCount() * this.itemHeight;
    }

    @Override
    protected void renderListBackground(final GuiGraphics guiGraphics) {
        return;
    }

    @Override
    protected void renderListSeparators(final GuiGraphics guiGraphics) {
        return;
    }

    @Override
    public DiagramForceGroupToggleEntry getEntry(final int index) {
        return super.getEntry(index);
    }

    public void addEntry(final DiagramForceGroupToggle toggle) {
        this.addEntry(new DiagramForceGroupToggleEntry(toggle));
    }

    @Override
    public void renderWidget(final GuiGraphics guiGraphics, final int mouseX, final int mouseY, final float partialTick) {
        // Rows are drawn first and outside the pushed pose, so the translation below moves only
        // the arrows.
        super.renderWidget(guiGraphics, mouseX, mouseY, partialTick);

        final PoseStack ps = guiGraphics.pose();
        ps.pushPose();

        final BTexture texture = arrowTexture;

        final float offset = this.screen.getPaperOffset(partialTick);

        // Arrows slide horizontally by how far the paper is from its maximum offset; at the
        // maximum they stay in place.
        ps.translate(DiagramScreen.MAX_PAPER_OFFSET - offset, 0, 0);

        final int mid = this.getX() + this.getWidth() / 2;

        // If the last row ends below the list's bottom edge, more rows are hidden below, so a
        // centred arrow is drawn just under the list.
        if (this.getRowTop(this.getItemCount() - 1) + this.itemHeight > this.getBottom()) {
            texture.render(guiGraphics, mid - (texture.width / 2), this.getBottom());
        }

        // The upward arrow appears once the first row has scrolled more than half its height above
        // the list's top.
        if (this.getRowBottom(0) - this.itemHeight / 2 < this.getY()) {
            ps.pushPose();
            // Rotating by π about the top centre turns the texture upside down. The -width/2 shift
            // in the rotated frame centres it, and it extends upward from the list's top edge.
            ps.translate(this.getX() + this.getWidth() / 2.0f, this.getY() + 0, 0);
            ps.mulPose(Axis.ZP.rotation(Mth.PI));
            ps.translate(-texture.width / 2.0f, 0.0f, 0.0f);

            texture.render(guiGraphics, 0, 0);

            ps.popPose();
        }

        ps.popPose();
    }

    public void renderTabs(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTicks) {
        // Draws the same rows in their tab style; renderTab is cleared again so later renders draw
        // full toggles.
        this.renderTab = true;
        super.render(graphics, mouseX, mouseY, partialTicks);
        this.renderTab = false;
    }

    public void renderItems(final GuiGraphics graphics, final int mouseX, final int mouseY, final float partialTicks) {
        this.renderTab = false;
        super.render(graphics, mouseX, mouseY, partialTicks);
        this.renderTab = false;
    }

    /**
     * Inner class, so render can read the enclosing list's renderTab; Lombok generates the
     * constructor that takes the toggle.
     */
    @RequiredArgsConstructor
    public class DiagramForceGroupToggleEntry extends Entry<DiagramForceGroupToggleEntry> {
        public final DiagramForceGroupToggle toggle;

        @Override
        public @NotNull Component getNarration() {
            return this.toggle.getMessage();
        }

        @Override
        public boolean keyPressed(final int keyCode, final int scanCode, final int modifiers) {
            return this.toggle.keyPressed(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean keyReleased(final int keyCode, final int scanCode, final int modifiers) {
            return this.toggle.keyReleased(keyCode, scanCode, modifiers);
        }

        @Override
        public boolean mouseClicked(final double mouseX, final double mouseY, final int button) {
            return this.toggle.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public void mouseMoved(final double mouseX, final double mouseY) {
            this.toggle.mouseMoved(mouseX, mouseY);
        }

        @Override
        public boolean mouseReleased(final double mouseX, final double mouseY, final int button) {
            return this.toggle.mouseReleased(mouseX, mouseY, button);
        }

        @Override
        public boolean mouseDragged(final double mouseX, final double mouseY, final int button, final double dragX, final double dragY) {
            return this.toggle.mouseDragged(mouseX, mouseY, button, dragX, dragY);
        }

        @Override
        public boolean mouseScrolled(final double mouseX, final double mouseY, final double scrollX, final double scrollY) {
            return this.toggle.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
        }

        @Override
        public boolean charTyped(final char codePoint, final int modifiers) {
            return this.toggle.charTyped(codePoint, modifiers);
        }

        @Override
        public void render(final GuiGraphics guiGraphics,
                           final int index,
                           final int top,
                           final int left,
                           final int width,
                           final int height,
                           final int mouseX,
                           final int mouseY,
                           final boolean hovering,
                           float partialTick) {
            // Positioning the toggle every frame means the forwarded mouse events see it at its
            // last drawn row, which follows scrolling.
            this.toggle.setPosition(left, top);
            if (DiagramForceGroupToggleList.this.renderTab) {
                this.toggle.renderTab(guiGraphics, mouseX, mouseY, partialTick);
            } else {
                this.toggle.render(guiGraphics, mouseX, mouseY, partialTick);
            }
        }
    }
}
