/*
 * Predicts a terminal velocity by balancing the summed external force against a linear friction
 * matrix M and solving F + M·v = 0. appendInto throttles calculate to one run per update interval
 * and redraws the cached predictedSpeed in between. calculate sums the server's point forces,
 * skipping a set of groups, in the shared merged-force calculator. It then builds M from
 * floating-block clusters and sail lift providers across the whole sub-level group, plus a
 * mass-scaled universal drag term. A null prediction is shown as "---".
 */
package com.elrobex.betterdiagram.gui.tooltip.diagram_info_tooltip;

import com.elrobex.betterdiagram.extend.BAccessors;
import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.feature.balance.BalanceModel;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.max_speed.WithLiftProviders;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.mixin.feature.extra_info_deliver.FloatingBlockControllerExt;
import com.elrobex.betterdiagram.network.extradata.ClusterInfo;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.MergedPointForceCalculator;
import com.elrobex.betterdiagram.util.VecUtil;
import com.elrobex.betterdiagram.util.format.VecFormat;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockController;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.util.SableMathUtils;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.neoforge.common.util.strategy.IdentityStrategy;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3d;
import org.joml.Vector2d;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3i;

public class TerminalSpeedModule implements DiagramInfoModule {
    /**
     * Static, so it is shared by every instance. Each calculate run restarts it with begin, feeds
     * it with add, closes it with end, and only then reads totalForce.
     */
    private static final MergedPointForceCalculator mergedForce = new MergedPointForceCalculator();
    /**
     * Built with a null argument and used here only to call bcd$getGravityMatrix, which turns the
     * cluster friction totals into a matrix.
     */
    public final static FloatingBlockControllerExt DUMMY_CONTROLLER = (FloatingBlockControllerExt) new FloatingBlockController(null);
    private final ClientSubLevel mySubLevel;
    @NotNull
    private final DiagramScreen diagramScreeen;
    @NotNull
    private final DiagramScreenAccessors diagramScreeenAcc;
    /**
     * At -1 the sail drag terms get the same negative sign as the universal drag coefficient, so
     * every term in the friction matrix opposes motion.
     */
    private static float debugScale = -1;
    /**
     * Stays null when data is missing or the friction matrix is near singular.
     */
    private Vector3d predictedSpeed;
    private static boolean showComparing = false;
    public TerminalSpeedModule(@NotNull DiagramScreen self, ClientSubLevel subLevel) {
        diagramScreeen = self;
        diagramScreeenAcc = BAccessors.accessors(self);
        mySubLevel = subLevel;
    }

    /**
     * Starting at Integer.MIN_VALUE makes the first appendInto call always pass the interval check
     * and calculate.
     */
    int prevUpdateTicks = Integer.MIN_VALUE;
    @Override
    public void appendInto(List<Component> components, int color) {
        int ticks = AnimationTickHolder.getTicks();
        // long arithmetic so the initial MIN_VALUE does not overflow
        if ((long) ticks - prevUpdateTicks > DiagramScreen.UPDATE_REQUEST_INTERVAL) {
            prevUpdateTicks = ticks;
            calculate();
        }

        components.add(Component.translatable("bcd.extra-info.max-speed",    predictedSpeed == null ? "---" : VecFormat.Presets.lightGray(predictedSpeed)).withColor(color));
    }

    public void calculate() {
        DiagramDataPacket serverData = diagramScreeenAcc.bcd$serverData();
        SubLevelDependenciesData dependencies = diagramScreeenAcc.bcd$subLevelDependencies();
        // Without server forces or dependency data there is nothing to solve, so the previous
        // prediction is cleared rather than kept.
        if (serverData == null || dependencies == null) {
            predictedSpeed = null;
            return;
        }
        // Forces are merged relative to the merged balance point, or the center of mass when there
        // is none.
        mergedForce.begin(BalanceModel.mergedBalancePointOrCOM(diagramScreeen).displacement());
        // The identity strategy compares force groups by reference. Drag and the listed mod groups
        // stay out of the summed force; velocity-dependent resistance enters only through the
        // friction matrix built below.
        Set<ForceGroup> blackList = new ObjectOpenCustomHashSet<>(Set.of(
                ForceGroups.DRAG.get(),
                BForceGroups.MERGED_FORCE_GROUP.group, BForceGroups.CONTRAPTION_GRAVITY.group, BForceGroups.ROPE_FORCE.group, BForceGroups.ROPE_MASS_FORCE.group
        ), IdentityStrategy.IDENTITY);
        for (Map.Entry<ForceGroup, List<QueuedForceGroup.PointForce>> entry : serverData.forces().entrySet()) {
            if (blackList.contains(entry.getKey())) continue;
            for (QueuedForceGroup.PointForce force : entry.getValue()) {
                mergedForce.add(force);
            }
        }
        mergedForce.end();

        SubLevelGroup group = dependencies.constraintTree.subLevelGroup;
        // Sail normals from every sub-level in the group are projected into this module's own
        // sub-level frame.
        ClientSubLevel mainSubLevel = mySubLevel;
        ClientLevel level = mainSubLevel.getLevel();
        Matrix3d resultFrictionMatrix = new Matrix3d().zero();
        Matrix3d sailFrictionMatrix = new Matrix3d().zero();
        Matrix3d tmpMat = new Matrix3d();
        // totalScaleHV gathers the horizontal (x) and vertical (y) cluster friction for one
        // sub-level. A sub-level without extra data is skipped entirely, so it adds neither
        // cluster nor sail terms.
        for (SubLevel subLevel : group) {
            Vector2d totalScaleHV = new Vector2d();
            var entry = dependencies.get(subLevel);
            if (entry.extraData == null) continue;

            Vector3dc localGravity = DimensionPhysicsData.getGravity(level, subLevel.logicalPose().position());
            double gravityMagnitude = localGravity.length();
            for (ClusterInfo cluster : entry.extraData.clusters()) {
                double scale = cluster.pressureTimesTotalScale();
                FloatingBlockMaterial material = cluster.material();
                // For example, a pressure-times-scale of 4 with local gravity (0, -9.81, 0)
                // becomes 39.24.
                if (material.scaleWithGravity()) {
                    scale*=gravityMagnitude;
                }
                addFriction(totalScaleHV,scale,material);
            }

            Optional<List<BlockSubLevelLiftProvider.LiftProviderContext>> ctxProviders= entry. extraData.liftProviders();
            // Uses the lift providers delivered in extra data when present, and otherwise the
            // plot's own lift provider map.
            for (BlockSubLevelLiftProvider.LiftProviderContext ctx : ctxProviders.isPresent()?ctxProviders.get():((WithLiftProviders)(subLevel.getPlot())).bcd$liftProviders().values()) {
                BlockSubLevelLiftProvider block = (BlockSubLevelLiftProvider) ctx.state().getBlock();
                // Air pressure is sampled at the block centre, pos + 0.5, after projection into
                // world space.
                Vector3d blockWorldPos = new Vector3d(ctx.pos().getX() + 0.5, ctx.pos().getY() + 0.5, ctx.pos().getZ() + 0.5);
                double pressure = DimensionPhysicsData.getAirPressure(level, VecUtil.projectToWorld(subLevel.logicalPose(), blockWorldPos));
                double kd = block.sable$getDirectionlessDragScalar() * pressure;
                double kp = block. sable$getParallelDragScalar()*pressure;
                // Directionless drag adds kd·debugScale on the diagonal, resisting motion equally
                // in every direction.
                if (kd>0){
                    tmpMat.identity().scale(kd*debugScale);
                    sailFrictionMatrix.add(tmpMat);
                }
                if (kp>0){
                    Direction localDir = block.sable$getNormal(ctx.state());
                    Vector3i jomlSailNormal = JOMLConversion.toJOML(localDir.getNormal()) ;
                    Vector3d normal = VecUtil.projectDirection(mainSubLevel.logicalPose(), subLevel.logicalPose(), new Vector3d(jomlSailNormal));
                    // Parallel drag adds kp·debugScale·n·nᵀ, resisting motion only along the sail
                    // normal expressed in the main frame.
                    SableMathUtils.fmaOuterProduct(
                            normal,normal,
                            kp*debugScale,
                            sailFrictionMatrix
                    );
                }
            }

            // The vertical total is passed before the horizontal one. The resulting per-sub-level
            // matrix is accumulated separately from the sail matrix.
            DUMMY_CONTROLLER.bcd$getGravityMatrix(localGravity, totalScaleHV.y, totalScaleHV.x, tmpMat);
            resultFrictionMatrix.add(tmpMat);
        }
        double dampingRate = SomeConstants.universalDrag(level);
        // For example, mass 100 with a damping rate of 0.1 puts -10 on each diagonal entry.
        double universalDragCoeff = -serverData.mass() * dampingRate;
        tmpMat.identity().scale(universalDragCoeff);
        resultFrictionMatrix.add(tmpMat);
        // The sail terms gathered across all sub-levels are added once, after the loop.
        resultFrictionMatrix.add(sailFrictionMatrix);
        Matrix3d frictionMatrix = new Matrix3d(resultFrictionMatrix);
        // A determinant this close to zero means some direction has almost no net resistance, so
        // no finite speed is reported.
        if (Math.abs(frictionMatrix.determinant()) <= 1e-9) {
            predictedSpeed = null;
            return;
        }
        Vector3d maxSpeed = new Vector3d();
        frictionMatrix.invert();
        frictionMatrix.transform(mergedForce.totalForce.negate(maxSpeed), maxSpeed);
        predictedSpeed = maxSpeed;
    }

    @NotNull
    private Vector3d realSpeed(ClientSubLevel clientSubLevel) {
        SubLevel subLevel=clientSubLevel;
        {
            Minecraft instance = Minecraft.getInstance();
            IntegratedServer singleplayerServer = instance.getSingleplayerServer();
            if (singleplayerServer != null) {
                ServerLevel level = singleplayerServer.getLevel(clientSubLevel.getLevel().dimension());
                {
                    ServerSubLevelContainer container = ServerSubLevelContainer.getContainer(level);
                    if (container != null) {
                        subLevel = container.getSubLevel(clientSubLevel.getUniqueId());
                        ServerSubLevel serverSubLevel = (ServerSubLevel) subLevel;
                        return new Vector3d(serverSubLevel.latestLinearVelocity);
                    }
                }
            }
        }
        Vector3d jomlPos = new Vector3d(CenterMassCalculator.centerOfMass(subLevel));
        subLevel.logicalPose().transformPosition(jomlPos, new Vector3d())
                .sub(subLevel.lastPose().transformPosition(jomlPos, new Vector3d()), jomlPos)
                .mul(20);
        return jomlPos;
    }

    /**
     * Horizontal friction accumulates in x and vertical in y, each weighted by the cluster scale.
     */
    private void addFriction(Vector2d totalScaleHV, double scale, FloatingBlockMaterial block) {
        totalScaleHV.x += scale * block.fastHorizontalFriction();
        totalScaleHV.y += scale * block.fastVerticalFriction();
    }
}
