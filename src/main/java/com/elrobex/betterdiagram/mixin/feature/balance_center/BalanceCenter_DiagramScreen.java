/*
 * Extends the diagram screen with a balance-center marker and an info tooltip. The first widget
 * added during init is wrapped so that a list overlay and the info modules are built; the overlay
 * is then drawn at the head of each foreground pass. Before the stock center-of-mass drawing, an
 * icon is placed at the merged balance point, which is projected to screen. After arrows are
 * drawn, two hooks add tooltip lines when the mouse is within 8 pixels of a marker, and clicks on
 * the center-of-mass marker go to the modules first. Both unique fields are set only in init, so
 * render and click paths expect init to have run.
 */
package com.elrobex.betterdiagram.mixin.feature.balance_center;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.elrobex.betterdiagram.Config;
import com.elrobex.betterdiagram.extend.BAccessors;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.extend.accessors.ProjectionAccessor;
import com.elrobex.betterdiagram.feature.balance.BalanceForce;
import com.elrobex.betterdiagram.feature.balance.BalanceModel;
import com.elrobex.betterdiagram.feature.balance_center.ListOverlay;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip.BalloonModule;
import com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip.DiagramInfoModule;
import com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip.GravityModule;
import com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip.InertiaModule;
import com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip.TerminalSpeedModule;
import com.elrobex.betterdiagram.index.BTextures;
import com.elrobex.betterdiagram.index.Colors;
import com.elrobex.betterdiagram.struct.BTexture;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.VecUtil;
import com.elrobex.betterdiagram.util.format.VecFormat;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.simulated_team.simulated.content.entities.diagram.DiagramConfig;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramButton;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import java.util.ArrayList;
import java.util.List;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;
import org.joml.Vector2d;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramScreen.class)
public abstract class BalanceCenter_DiagramScreen extends AbstractSimiScreen implements ProjectionAccessor, IDiagramScreenWithDependencies {

    @Shadow
    protected DiagramConfig config;

    @Shadow
    @Final
    public ClientSubLevel subLevel;

    /**
     * Built in init around the first widget added and null before that; renderWindowForeground
     * calls it without a null check.
     */
    private ListOverlay bcd$listSwitchOverlay;

    /**
     * The lines shown when the centre-of-mass marker is hovered.
     */
    @Unique
    private List<DiagramInfoModule> bcd$infoModules;

    @Shadow
    @Final
    public List<FormattedText> tooltipList;

    @Shadow
    @Final
    private DiagramEntity diagram;

    /**
     * Shadow stub; at runtime the target's own static projection method is used, so this body is
     * never reached.
     */
    @Shadow
    public static Vector2d getScreenCoords(Vector3d plotSpacePoint, Quaternionfc orientation, Vector3dc localPosition, Matrix4fc projMatrix, int width, int height) {
        throw new UnsupportedOperationException("Implemented via mixin");
    }


    /**
     * Targets only the first addRenderableWidget call in init (ordinal 0); that widget must be a
     * DiagramButton, since it is cast below.
     */
    @WrapOperation(method = "init", at = @At(value = "INVOKE", target = "Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramScreen;addRenderableWidget(Lnet/minecraft/client/gui/components/events/GuiEventListener;)Lnet/minecraft/client/gui/components/events/GuiEventListener;", ordinal = 0))
    GuiEventListener init(DiagramScreen instance, GuiEventListener guiEventListener, Operation<GuiEventListener> original) {
        // The original call still runs first and its result is returned unchanged, so the widget
        // is registered exactly as before.
        GuiEventListener call = original.call(instance, guiEventListener);
        bcd$listSwitchOverlay = new ListOverlay((DiagramButton) guiEventListener);
        DiagramScreen self = (DiagramScreen) (Object) this;
        // The order of this immutable list sets both the tooltip line order and the click
        // priority, because the first module that handles a click ends the dispatch.
        bcd$infoModules = List.of(new GravityModule(subLevel), new InertiaModule(BAccessors.accessors(self)),
                new BalloonModule(BAccessors.accessors(self), self), new TerminalSpeedModule(self, subLevel));
        return call;
    }

    @Inject(method = "renderWindowForeground", at = @At("HEAD"))
    void renderWindowForeground(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci) {
        bcd$listSwitchOverlay.render(graphics, mouseX, mouseY, partialTicks);
    }


    /**
     * Runs before the target draws its own center-of-mass marker, so anything the target draws
     * afterwards lands on top of this icon.
     */
    @Inject(at = @At("HEAD"), method = "renderCenterOfMass")
    private void renderExpectedCenterOfMass(final GuiGraphics graphics, CallbackInfo ci) {
        @Nullable Vector3dc point = bcd$mergedBalancePoint();
        if (point == null) return;
        Vector2d screenCoords = bcd$getScreenCoords(new Vector3d(point));
        // Projection can yield null; in that case nothing is drawn for this frame.
        if (screenCoords == null) return;
        BTexture tex = BTextures.Diagram.ICON_BALANCE_CENTER;
        PoseStack pose = graphics.pose();

        pose.pushPose();
        // Moves the origin 8 pixels left and up, so the projected point sits 8 pixels into the
        // icon from its top-left corner.
        pose.translate(screenCoords.x - 8, screenCoords.y - 8, 0);
        // Draws at the translated origin with blit offset 5. It copies a width×height region
        // starting at startX,startY from a texture of texWidth×texHeight.
        graphics.blit(tex.location,0 , 0,5, tex.startX,tex.startY, tex.width, tex.height, tex.texWidth, tex.texHeight);
        pose.popPose();
    }

    @Unique
    private @Nullable Vector3dc bcd$mergedBalancePoint() {
        // Returns null in three cases: there is no merged result, the result is gravity only, or
        // it coincides with the sub-level's own center of mass. The icon and the coordinate
        // tooltip therefore appear only when the balance point differs from that center of mass.
        SubLevelDependenciesData dependenciesData = bcd$subLevelDependencies();
        BalanceForce point;
        // The diagram entity is cast to WithClientData, so it must implement that interface or
        // this throws.
        point = BalanceModel.calculateMergedBalancePoint(dependenciesData, ((WithClientData) diagram).bcdDataNotNull_readOnly());

        if (point == null || point.justGravity() || CenterMassCalculator.equals(point.displacement(), CenterMassCalculator.centerOfMass(subLevel)))
            return null;
        return point.displacement();
    }

    @Inject(at = @At("TAIL"), method = "renderArrows")
    void addCenterOfMassTooltip(GuiGraphics graphics, int mouseX, int mouseY, int areaOriginX, int areaOriginY, Quaternionfc orientation, Vector3dc cameraPos, Matrix4fc projMatrix, int areaWidth, int areaHeight, CallbackInfo ci) {
        // The coordinate tooltip follows the same display toggle as the stock center-of-mass
        // marker.
        if (!config.displayCenterOfMass()) return;
        @Nullable Vector3dc point = bcd$mergedBalancePoint();
        if (point == null) return;
        // The point and the plot's bounding box go through subMinVec3d, and the result is the
        // value printed in the tooltip. Screen placement below still uses the unshifted point.
        Vector3d eCOM = VecUtil.subMinVec3d(new Vector3d(point), subLevel.getPlot().getBoundingBox());
        Vector2d screenCoords = bcd$getScreenCoords(new Vector3d(point));
        // Mouse coordinates are made relative to the drawing area before comparing. A squared
        // distance under 64 means within 8 pixels: an offset of (5, 5) gives 50 and shows the
        // tooltip, while (6, 6) gives 72 and does not.
        if (screenCoords == null || screenCoords.distanceSquared(mouseX - (float) areaOriginX, mouseY - (float) areaOriginY) >= 64) return;
        // Forces full alpha, so a configured color with no alpha byte stays opaque; for example,
        // 0x00FF8800 becomes 0xFFFF8800.
        int color = 0xFF000000 | Config.BALANCE_CENTER_COLOR.getAsInt();
        MutableComponent title = Component.translatable("bcd.balance-center");

        tooltipList.add(Component.translatable("bcd.eCOM.tooltip",
                title.withColor(color),
                VecFormat.Presets.forceCords(eCOM)
        ));
    }

    /**
     * Hovering the centre-of-mass marker lists every info module's lines; the balloon lines get
     * the hold-key bar. With no hover the bar's handler is still told, so its progress resets.
     */
    @Inject(at = @At("TAIL"), method = "renderArrows")
    void addInfoTooltip(GuiGraphics graphics, int mouseX, int mouseY, int areaOriginX, int areaOriginY, Quaternionfc orientation, Vector3dc cameraPos, Matrix4fc projMatrix, int areaWidth, int areaHeight, CallbackInfo ci) {
        if (!bcd$overCenterOfMass(mouseX, mouseY)) {
            BalloonModule.OPEN_BALLOON_SCREEN_TOOLTIP_HANDLER.addTooltip(null, -1, tooltipList);
            return;
        }
        // Lines are gathered locally first, so the balloon handler sees indices relative to this
        // list rather than to tooltipList.
        List<Component> lines = new ArrayList<>();
        for (DiagramInfoModule module : bcd$infoModules) {
            module.appendInto(lines, Colors.BLUE.getRGB());
            // lines.size() - 1 is the index of the last line present after the balloon module has
            // appended its own lines.
            if (module instanceof BalloonModule balloon) BalloonModule.OPEN_BALLOON_SCREEN_TOOLTIP_HANDLER.addTooltip(balloon, lines.size() - 1, lines);
        }
        // The collected lines are appended after any lines already added in this frame, such as
        // the coordinate tooltip.
        tooltipList.addAll(lines);
    }

    /**
     * A click on the centre-of-mass marker goes to the info modules that take clicks.
     */
    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // This uses the same hover test as addInfoTooltip. onClick is called only when canClick is
        // true, and an unhandled click falls through to the normal screen handling.
        if (bcd$overCenterOfMass(mouseX, mouseY)) {
            for (DiagramInfoModule module : bcd$infoModules) {
                if (module.canClick() && module.onClick()) return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Whether the mouse is within 8 pixels of the centre-of-mass marker, where it is drawn.
     */
    @Unique
    private boolean bcd$overCenterOfMass(double mouseX, double mouseY) {
        if (!config.displayCenterOfMass()) return false;
        // The hover target is derived from the sub-level's center of mass merged with its
        // dependencies, not from the balance point used for the icon.
        Vector3d centerOfMass = CenterMassCalculator.locateMergedCenterOfMass(new Vector3d(CenterMassCalculator.centerOfMass(subLevel)),
                bcd$subLevelDependencies(), ((WithClientData) diagram).bcdDataNotNull_readOnly());
        Vector2d screenCoords = bcd$getScreenCoords(centerOfMass);
        // Subtracting the area origin puts the mouse in the same space as the projected
        // coordinates; the squared-distance threshold of 64 corresponds to an 8-pixel radius.
        return screenCoords != null && screenCoords.distanceSquared(mouseX - bcd$originX(), mouseY - bcd$originY()) < 64;
    }
}
