/*
 * Extends the diagram screen so this mod's custom force groups get their own toggles and arrows.
 * Groups in BForceGroups.CUSTOM_FORCES are appended to the groups that receive toggle widgets and
 * are built as DiagramBCDForceGroupToggle. All toggles then move into a scrollable
 * DiagramForceGroupToggleList, which draws their tabs and items in place of the screen's own
 * loops. Arrow drawing for the groups in the diagram's enabled display forces is split across two
 * injectors at the same point in renderArrows. The first builds clusters and raises the shared
 * maximum arrow length; the second, ordered after it, draws them from a map passed through @Share.
 */
package com.elrobex.betterdiagram.mixin.feature.clientside_forces;

import com.google.common.collect.Iterables;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalDoubleRef;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.clientside_forces.DiagramBCDForceGroupToggle;
import com.elrobex.betterdiagram.feature.clientside_forces.DiagramForceGroupToggleList;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.struct.BCDForceGroup;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.simulated_team.simulated.content.entities.diagram.DiagramConfig;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramForceGroupToggle;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.content.entities.diagram.screen.ForceClusterFinder;
import dev.simulated_team.simulated.index.SimGUITextures;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.FormattedText;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;
import org.joml.Vector3dc;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramScreen.class)
public abstract class DiagramScreenMixin extends AbstractSimiScreen {
    /**
     * Null until server data arrives; both arrow injectors return early while it is null.
     */
    @Shadow
    private @Nullable DiagramDataPacket serverData;

    @Shadow protected DiagramConfig config;

    @Shadow @Final
    public List<FormattedText> tooltipList;
    @Shadow
    @Final
    private List<DiagramForceGroupToggle> forceToggleWidgets;
    /**
     * Created in addForceToggleWidgets_scroll. The two render injectors dereference it, so
     * renderWindow must not run before addForceToggleWidgets has.
     */
    @Unique
    private DiagramForceGroupToggleList bcd$forceToggleList;
    @Shadow
    @Final
    public static int MAX_PAPER_OFFSET;

    @Shadow @Final private DiagramEntity diagram;

    /**
     * Replaces the first stored local of addForceToggleWidgets with a lazy concatenation. With
     * screen groups A and B and one custom group C, the loop sees A, B, C.
     */
    @ModifyVariable(method = "addForceToggleWidgets",at = @At(value = "STORE",ordinal = 0))
    protected Iterable<ForceGroup> addForceToggleWidgets_addBCDForces(Iterable<ForceGroup> forceGroups){
        return Iterables.concat(forceGroups, Iterables.transform(BForceGroups.CUSTOM_FORCES, BCDForceGroup::group));
    }
    @WrapOperation(method = "addForceToggleWidgets",at = @At(value = "NEW", target = "(Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramScreen;Ldev/ryanhcode/sable/api/physics/force/ForceGroup;II)Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramForceGroupToggle;"))
    protected DiagramForceGroupToggle addForceToggleWidgets_makeBCDForcesToggle(DiagramScreen diagramScreen, ForceGroup forceGroup, int x, int y, Operation<DiagramForceGroupToggle> original){
        // Groups missing from wrappedMap are built by the original constructor.
        BCDForceGroup group = BForceGroups.wrappedMap.get(forceGroup);
        if(group != null){
            return new DiagramBCDForceGroupToggle(diagramScreen, group, x, y);
        }
        return original.call(diagramScreen, forceGroup, x, y);
    }

    @Inject(method = "addForceToggleWidgets",at = @At("TAIL"))
    protected void addForceToggleWidgets_scroll(int diagramX, int diagramY, CallbackInfo ci){
        // The list takes the first toggle's position, so at least one toggle must exist or get(0)
        // throws IndexOutOfBoundsException.
        List<DiagramForceGroupToggle> list = forceToggleWidgets;

        // Sized from the diagram paper texture width and eight times the toggle size.
        bcd$forceToggleList = new DiagramForceGroupToggleList(Minecraft.getInstance(),SimGUITextures.DIAGRAM_PAPER.width,
               SomeConstants.DIAGRAM_TOGGLE_SIZE*8, SomeConstants.DIAGRAM_TOGGLE_SIZE,(DiagramScreen) (Object) this);
        bcd$forceToggleList.setPosition(list.get(0).getX(),list.get(0).getY());
        for (DiagramForceGroupToggle toggle : list) {
            bcd$forceToggleList.addEntry(toggle);
        }
        // The toggles stop being screen widgets and the list is added in their place, so they are
        // reached through the list.
        removeWidgets(list);
        addWidget(bcd$forceToggleList);
    }
    @Shadow
    protected abstract void renderForceArrow(GuiGraphics graphics, ForceGroup group, ForceClusterFinder.Cluster cluster, double maxForceLength, int mouseX, int mouseY, List<FormattedText> tooltipList, Quaternionfc orientation, Vector3dc cameraPos, Matrix4fc projectionMatrix, int guiScaledWidth, int guiScaledHeight);
    @Shadow
    protected abstract void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks);
    /**
     * At the first read of forceToggleWidgets in renderWindow, the list draws the tabs, while
     * renderWindow_skipDefaultTab drops each original renderTab call.
     */
    @Inject(method = "renderWindow",at = @At(value = "FIELD",target ="Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramScreen;forceToggleWidgets:Ljava/util/List;",ordinal = 0))
    protected void renderWindow_renderTabs(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci){
        bcd$forceToggleList.renderTabs(graphics,mouseX,mouseY,partialTicks);
    }

    /**
     * The original is never called, so no toggle draws its default tab.
     */
    @WrapOperation(method = "renderWindow",at = @At(value = "INVOKE",target ="Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramForceGroupToggle;renderTab(Lnet/minecraft/client/gui/GuiGraphics;IIF)V"))
    protected void renderWindow_skipDefaultTab(DiagramForceGroupToggle instance, GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks, Operation<Void> original){

    }
    /**
     * At the second read of the field, the list draws the toggles themselves.
     */
    @Inject(method = "renderWindow",at = @At(value = "FIELD",target ="Ldev/simulated_team/simulated/content/entities/diagram/screen/DiagramScreen;forceToggleWidgets:Ljava/util/List;",ordinal = 1),remap = true)
    protected void renderWindow_renderScroll(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks, CallbackInfo ci){
        bcd$forceToggleList.renderItems(graphics,mouseX,mouseY,partialTicks);
    }
    @WrapOperation(method = "renderWindow",at = @At(value = "INVOKE",target ="Ljava/util/List;iterator()Ljava/util/Iterator;",ordinal = 1))
    private Iterator<DiagramForceGroupToggle> renderWindow_doNotRenderDefault(List<DiagramForceGroupToggle> instance, Operation<Iterator<DiagramForceGroupToggle>> original){
        // The original call still runs, so other wrappers of this call are kept. The loop,
        // however, gets an empty iterator and draws no toggle itself.
        original.call(instance);
        return Collections.emptyIterator();
    }

    /**
     * Runs at the second call to enabledForceGroups in renderArrows. Local slot 11 is taken as the
     * running maximum squared arrow length, which this injector can raise.
     */
    @Inject(method = "renderArrows",at = @At(value = "INVOKE",ordinal = 1,target ="Ldev/simulated_team/simulated/content/entities/diagram/DiagramConfig;enabledForceGroups()Ljava/util/List;"))
    private void renderArrows_prepare_clusters(GuiGraphics graphics, int mouseX, int mouseY, int centerX, int centerY, Quaternionfc orientationQuat, Vector3dc cameraPosInv, Matrix4fc projectionMatrix, int guiScaledWidth, int guiScaledHeight, CallbackInfo ci,
                                               @Share("bcd$clusters")
                                               LocalRef<Map<ForceGroup,List<ForceClusterFinder.Cluster>>> clustersRef,
                                               @Local(index = 11)
                                               LocalDoubleRef maxArrowLengthSquared){
        // Without server data the shared map is never set. renderArrows_render returns on the same
        // condition, so it never reads the unset map.
        if(this.serverData == null) return;
        Map<ForceGroup, List<ForceClusterFinder.Cluster>> clusters = new Object2ObjectOpenHashMap<>();
        clustersRef.set(clusters);
        // Groups come from the enabled display list in the diagram's client data, not from the
        // config's enabled groups.
        for (BCDForceGroup forceGroup : ((WithClientData)diagram).bcdDataNotNull_readOnly().enabledForces.display) {
            final ForceGroup group = forceGroup.group();
            final List<QueuedForceGroup.PointForce> forces = this.serverData.forces().get(group);

            // Groups with no forces in the server data get no map entry and add nothing to the
            // maximum.
            if (forces == null) continue;

            // With mergeForces on, the forces go through getMergedClusters; otherwise they go
            // through passThrough.
            final List<ForceClusterFinder.Cluster> cluster = this.config.mergeForces() ? ForceClusterFinder.getMergedClusters(forces) : ForceClusterFinder.passThrough(forces);
            clusters.put(group,cluster);
            for (final ForceClusterFinder.Cluster force : cluster) {
                // For example, cluster forces of length 3 and 4 give 9 and 16, so the maximum
                // becomes 16 unless it was already larger.
                maxArrowLengthSquared.set(Math.max(maxArrowLengthSquared.get(), force.force().lengthSquared()));
            }
        }
    }

    /**
     * order 2000 puts this after the default-ordered prepare injector at the same point. The local
     * read here therefore already holds the maximum that injector wrote, and the shared map is
     * filled.
     */
    @Inject(method = "renderArrows",at = @At(value = "INVOKE",ordinal = 1,target ="Ldev/simulated_team/simulated/content/entities/diagram/DiagramConfig;enabledForceGroups()Ljava/util/List;"),order = 2000)
    private void renderArrows_render(GuiGraphics graphics, int mouseX, int mouseY, int centerX, int centerY, Quaternionfc orientationQuat, Vector3dc cameraPosInv, Matrix4fc projectionMatrix, int guiScaledWidth, int guiScaledHeight, CallbackInfo ci,
                                               @Share("bcd$clusters")
                                               LocalRef<Map<ForceGroup,List<ForceClusterFinder.Cluster>>> clustersRef,
                                               @Local(index = 11)
                                               double maxArrowLengthSquared){
        if(this.serverData == null) return;
        final Map<ForceGroup, List<ForceClusterFinder.Cluster>> clusters = clustersRef.get();
        // The stored maximum is squared, so its root is the longest arrow length. For example, 16
        // gives 4, which is passed as maxForceLength for every arrow.
        double sqrt = Math.sqrt(maxArrowLengthSquared);
        for (final Map.Entry<ForceGroup, List<ForceClusterFinder.Cluster>> entry : clusters.entrySet()) {
            final ForceGroup group = entry.getKey();
            final List<ForceClusterFinder.Cluster> cluster = entry.getValue();

            for (final ForceClusterFinder.Cluster force : cluster) {
                // Mouse coordinates are passed relative to the diagram's center.
                this.renderForceArrow(graphics, group, force, sqrt, mouseX - centerX, mouseY - centerY, this.tooltipList, orientationQuat, cameraPosInv, projectionMatrix, guiScaledWidth, guiScaledHeight);
            }
        }
    }
}
