/*
 * Extends the diagram screen with dependency data for connected sub-levels and with a saved copy
 * of the arrow projection. open builds the dependency data before the screen is shown. Each tick
 * then sends one extra data request per tracked sub-level and, at the end, replaces serverData
 * with either the merged forces or the screen's own sub-level data, depending on the diagram's
 * client setting. renderArrows stores its projection inputs, and the screen/plot conversions and
 * the draw-area test reuse them.
 */
package com.elrobex.betterdiagram.mixin.feature.include_subsublevel;

import com.llamalad7.mixinextras.sugar.Local;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.extend.accessors.ProjectionAccessor;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.util.CenterMassCalculator;

import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.DiagramConfig;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;
import dev.simulated_team.simulated.network.packets.contraption_diagram.RequestDiagramDataPacket;

import foundry.veil.api.network.VeilPacketManager;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;
import net.minecraft.client.gui.GuiGraphics;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;
import org.joml.Vector2d;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DiagramScreen.class)
public abstract class DiagramScreenMixin implements DiagramScreenAccessors, ProjectionAccessor {

    /**
     * Stays null when tryConstruct returns null in open; the tick hooks then leave the host's
     * serverData and requests untouched.
     */
    @Unique
    SubLevelDependenciesData bcd$subLevelDependencies;

    @Shadow @Nullable private DiagramDataPacket serverData;
    @Shadow @Final private DiagramEntity diagram;

    @Shadow @Final public ClientSubLevel subLevel;

    /**
     * Replaces the first Vector3d the host stores in renderCenterOfMass with the merged centre of
     * mass from CenterMassCalculator. The calculator is given the dependency data, which may be
     * null, and the diagram's client settings.
     */
    @ModifyVariable(
            method = "renderCenterOfMass",
            at = @At(
                    value = "STORE",
                    ordinal = 0
            )
    )
    protected Vector3d renderCenterOfMass(Vector3d COM) {
        SubLevelDependenciesData dependenciesData = bcd$subLevelDependencies();
        return CenterMassCalculator.locateMergedCenterOfMass(
                COM,
                dependenciesData,
                ((WithClientData) diagram).bcdDataNotNull_readOnly()
        );
    }

    @Inject(
            method = "tick",
            at = @At("TAIL")
    )
    public void tick(CallbackInfo ci) {
        // Runs after the host tick, so the assignment below overrides whatever the host tick left
        // in serverData.
        if (bcd$subLevelDependencies != null) {
            if (((WithClientData) diagram).bcdDataNotNull_readOnly().shouldMergedForcesWithConnectedSublevels) {
                serverData = bcd$subLevelDependencies.mergedForces();
            } else {
                // Without merging, shows only the data held in the dependency data for this
                // screen's own sub-level.
                serverData = bcd$subLevelDependencies.get(subLevel).data;
            }
        }
    }

    /**
     * Fires where the host builds its own RequestDiagramDataPacket, so the extra requests go out
     * on the same ticks, one for each UUID key in the sub-level map.
     */
    @Inject(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Ldev/simulated_team/simulated/network/packets/contraption_diagram/RequestDiagramDataPacket;<init>(Ljava/util/UUID;)V"
            )
    )
    public void tick_requestDependencyData(CallbackInfo ci) {
        if (bcd$subLevelDependencies != null) {
            for (UUID uuid : bcd$subLevelDependencies.sublevelDataMap.keySet()) {
                VeilPacketManager.server().sendPacket(new RequestDiagramDataPacket(uuid));
            }
        }
    }

    /**
     * Runs inside the static open just before the new screen is passed to setScreen, so the
     * dependency data is in place before the screen's first tick or render.
     */
    @Inject(
            method = "open",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/Minecraft;setScreen(Lnet/minecraft/client/gui/screens/Screen;)V"
            )
    )
    private static void open(DiagramEntity diagramEntity, DiagramConfig config, SubLevel subLevel, CallbackInfo ci, @Local(name = "screen") DiagramScreen screen) {
        IDiagramScreenWithDependencies dependencies = ((IDiagramScreenWithDependencies) screen);

        SubLevelDependenciesData data = SubLevelDependenciesData.tryConstruct(subLevel, 3);
        if (data != null)
            dependencies.bcd$subLevelDependencies(data);
    }


    @Override
    public @Nullable SubLevelDependenciesData bcd$subLevelDependencies() {
        return bcd$subLevelDependencies;
    }

    @Override
    public void bcd$subLevelDependencies(SubLevelDependenciesData data) {
        bcd$subLevelDependencies = data;
    }

    /**
     * The projection renderArrows last drew with; screen coordinates are relative to the area's
     * centre, as the host's getScreenCoords gives them.
     */
    @Unique
    private Quaternionfc bcd$orientation;
    @Unique
    private Vector3dc bcd$cameraPos;
    @Unique
    private Matrix4fc bcd$projMatrix;
    @Unique
    private int bcd$areaOriginX, bcd$areaOriginY, bcd$areaWidth, bcd$areaHeight;

    /**
     * Captures renderArrows' arguments at its start, so the conversions below use the latest
     * frame's projection; before the first call they stay null and zero.
     */
    @Inject(method = "renderArrows", at = @At("HEAD"))
    private void bcd$keepProjection(GuiGraphics graphics, int mouseX, int mouseY, int areaOriginX, int areaOriginY, Quaternionfc orientation, Vector3dc cameraPos, Matrix4fc projMatrix, int areaWidth, int areaHeight, CallbackInfo ci) {
        bcd$orientation = orientation;
        bcd$cameraPos = cameraPos;
        bcd$projMatrix = projMatrix;
        bcd$areaOriginX = areaOriginX;
        bcd$areaOriginY = areaOriginY;
        bcd$areaWidth = areaWidth;
        bcd$areaHeight = areaHeight;
    }

    @Override
    public @Nullable Vector2d bcd$getScreenCoords(Vector3d point, @Nullable Vector3d dst) {
        if (bcd$projMatrix == null) return null;
        // Hands the host a copy of point, held in dst when one is given or in a new vector
        // otherwise, so point itself is never passed on.
        return DiagramScreen.getScreenCoords(dst == null ? new Vector3d(point) : dst.set(point), bcd$orientation, bcd$cameraPos, bcd$projMatrix, bcd$areaWidth, bcd$areaHeight);
    }

    /**
     * The plot point drawn at those screen coordinates, at the depth of the projection's middle.
     */
    @Override
    public @Nullable Vector3d bcd$getPlotCoords(Vector2d point, @Nullable Vector3d dst) {
        if (bcd$projMatrix == null) return null;
        // Screen offsets from the area centre become normalized device coordinates: x times 2 over
        // the width, y negated because screen y grows downward, and depth 0. For a 200 by 100
        // area, (50, -25) maps to (0.5, 0.5). The inverse projection then gives a homogeneous
        // view-space point.
        Vector4f view = new Matrix4f(bcd$projMatrix).invert().transform(new Vector4f((float) (point.x * 2 / bcd$areaWidth), (float) (-point.y * 2 / bcd$areaHeight), 0, 1));
        Vector3d plot = dst == null ? new Vector3d() : dst;
        // Divides by w, undoes the orientation rotation and subtracts the camera position, which
        // gives plot coordinates written into dst or a new vector.
        return bcd$orientation.transformInverse(plot.set(view.x / view.w, view.y / view.w, view.z / view.w)).sub(bcd$cameraPos);
    }

    @Override
    public boolean bcd$canDrawAt(int x, int y) {
        // An inclusive test against half the area on each axis, with integer halving: width 101 at
        // origin x 200 accepts 150 to 250.
        return Math.abs(x - bcd$areaOriginX) <= bcd$areaWidth / 2 && Math.abs(y - bcd$areaOriginY) <= bcd$areaHeight / 2;
    }

    @Override
    public int bcd$originX() {
        return bcd$areaOriginX;
    }

    @Override
    public int bcd$originY() {
        return bcd$areaOriginY;
    }

    @Override
    public DiagramEntity bcd$diagram() {
        return diagram;
    }

    @Override
    public WithClientData bcd$clientData() {
        return (WithClientData) diagram;
    }

    @Override
    public @Nullable DiagramDataPacket bcd$serverData() {
        return serverData;
    }
}
