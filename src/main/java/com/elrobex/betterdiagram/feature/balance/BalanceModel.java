/*
 * Turns a diagram's balance point into counterweight stacks along the X, Y and Z axes.
 * recalculateStacks takes the offset between the expected center of mass and the point from
 * mergedBalancePointOrCOM, scales it by the balance mass, and hands each axis component to
 * addStacks, which lays out weights whose moments match that component. checkCache in the client's
 * BCDData decides whether the stacks must be rebuilt, and new stacks are written back with
 * bcd$updateData. The balance point is either a merge across connected sub-levels, built from
 * centers of mass or from filtered point forces, or the main sub-level's own center of mass.
 */
package com.elrobex.betterdiagram.feature.balance;

import com.elrobex.betterdiagram.Config;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.data.BalanceForceFilter;
import com.elrobex.betterdiagram.data.EnabledForces;
import com.elrobex.betterdiagram.data.balance_force_filter.BalanceForceFilterTree;
import com.elrobex.betterdiagram.extend.BAccessors;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.extend.accessors.DiagramScreenAccessors;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ConstraintTree;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;
import com.elrobex.betterdiagram.struct.MassStack;
import com.elrobex.betterdiagram.struct.Weights;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class BalanceModel {
    /**
     * Index 0, 1 and 2 hold the X, Y and Z stacks, in the order recalculateStacks fills them.
     */
    public static Weights @NotNull [] makeMassStacks() {
        return new Weights[]{
                new Weights(),
                new Weights(),
                new Weights()
        };
    }

    /**
     * Returns null when there is no data, no eCOM, or nothing to balance; otherwise it returns the
     * per-axis stacks, and it returns the stored array unchanged when checkCache reports no
     * update.
     */
    public static Weights @Nullable [] recalculateStacks(WithClientData clientData, ClientSubLevel subLevel, BalanceForce balanceForce) {
        BCDData data = clientData.bcdDataOrTryDefault();

        if (data == null || data.eCOM() == null) return null;

        Vector3dc expectedCOM = CenterMassCalculator.expectedCenterOfMass(clientData, subLevel);

        // A massless balance point, or one within DELTA of the expected center of mass, needs no
        // counterweights, so the stored stacks are cleared.
        if(balanceForce.mass() == 0 || expectedCOM.equals(balanceForce.displacement(), CenterMassCalculator.DELTA)) {
            clientData.bcd$updateData(data.withWeightStacksByAxis(null));
            return null;
        }
        // Read before checkCache returns a new data value; this is what gets returned when no
        // update is needed.
        Weights[] weightStacksByAxis = data.weightStacksByAxis;
        // A one-element array lets checkCache report back whether the stacks must be rebuilt.
        boolean[] shouldUpdate = {false};

        data = CenterMassCalculator.checkCache(
                data, balanceForce,
                shouldUpdate);


        if (!shouldUpdate[0]) return weightStacksByAxis;

        if (weightStacksByAxis == null) {
            weightStacksByAxis = makeMassStacks();
        }
        // Existing Weights are reused and emptied rather than reallocated.
        weightStacksByAxis[0].clear();
        weightStacksByAxis[1].clear();
        weightStacksByAxis[2].clear();

        // The vector from the balance point to the expected COM, times the mass, is the moment
        // each axis must offset; for example, an offset of (0.5, 0, -1) with mass 3 gives (1.5, 0,
        // -3).
        Vector3d diff = expectedCOM.sub(balanceForce.displacement(), new Vector3d());
        diff.mul(balanceForce.mass());


        addStacks(weightStacksByAxis[0], VecUtil.X_V, expectedCOM, diff.x);

        addStacks(weightStacksByAxis[1], VecUtil.Y_V, expectedCOM, diff.y);

        addStacks(weightStacksByAxis[2], VecUtil.Z_V, expectedCOM, diff.z);
        data = data.withWeightStacksByAxis(weightStacksByAxis);

        clientData.bcd$updateData(data);

        return weightStacksByAxis;
    }

    public static boolean equals(double v1, double v2) {
        return CenterMassCalculator.equals2(v1, v2);
    }

    /**
     * Fills one axis so that each whole stack, alone, gives a moment (mass times distance from
     * expectedCOM along uni) equal to the rounded value. The value is counted in quarter units, so
     * masses come in multiples of 0.25, and stacks lie on the side given by value0's sign.
     */
    private static void addStacks(Weights weights, Vector3dc uni, Vector3dc expectedCOM, double value0) {
        if (equals(value0, 0)) return;
        // totalWeight keeps the unscaled moment, before the quarter-unit scaling below.
        weights.totalWeight = value0;
        value0 *= 4f;
        int maxIterations = Config.MAX_ITERATION.getAsInt();
        final int maxFixDistance = Config.MAX_FIX_DISTANCE.getAsInt();
        long sig = value0 < 0 ? -1 : 1;
        // Rounds half away from zero, so 2.5 becomes 3 and -2.5 becomes -3.
        long rounded = (long) (value0 + Math.copySign(0.5, value0));

        long value;
        // A quarter count that is close to an integer is used as it is; otherwise the floor is
        // taken and the remainder is handled below.
        if (equals(rounded, value0)) {
            value = rounded;
        } else {
            value = (long) Math.floor(value0);
            // A remainder within tolerance of a whole unit moves value one step by sig.
            if (equals(Math.abs(value0 - value), 1)) {
                value += sig;
            } else if (!equals(value0, value)) {
                // fractional remainder is spread as quarter-weight stacks
                double v1 = (value0 - value) / 4;
                long sigV1 = v1 < 0 ? -1 : 1;
                v1 = Math.abs(v1);
                // dst0 is the remainder in quarter units. For example, value0 2.5 floors to 2, so
                // v1 is 0.125 and dst0 is 0.5. Stacks of 0.25 then go at 0.5, 4.5 and 8.5, with v1
                // rising by one per stack, until v1 reaches |value0| or maxFixDistance is hit.
                double dst0 = v1 / 0.25;
                Vector3d unit = uni.mul(sigV1, new Vector3d());
                for (double dst = dst0; dst < maxFixDistance; dst += 4) {
                    if(v1>=Math.abs(value0))break;
                    weights.smallStacks.add(new MassStack(new Vector3d(unit).mul(dst).add(expectedCOM), 0.25));
                    v1++;
                }
            }
        }
        // With no whole quarters to place, only the small stacks from above remain.
        if (value == 0) return;
        long dst = 1, v;
        // value is made positive, and from here sig alone carries the direction.
        value *= sig;
        v = value;

        int iteration = 0;
        // With value 6, stacks go at distances 1, 2, 3 and 6 with masses 1.5, 0.75, 0.5 and 0.25,
        // each giving a moment of 1.5. dst 7 then gives v 0, which ends the loop. maxIterations
        // caps how many stacks are placed.
        while (v > 0 && ++iteration <= maxIterations) {
            weights.stacks.add(new MassStack(uni.mul(dst * sig, new Vector3d()).add(expectedCOM), v / 4f));
            while (true) {
                dst++;
                // Passing maxFixDistance ends the whole method, so no stack is placed farther out.
                if (dst > maxFixDistance) return;
                // Only divisors of value are used, so value / dst is exact; once dst passes value,
                // integer division gives 0 and the outer loop stops.
                if (value % dst == 0 || dst >= value) {
                    v = value / dst;
                    break;
                }
            }
        }
    }


    public static @NotNull BalanceForce mergedBalancePointOrCOM(DiagramScreen screen) {
        DiagramScreenAccessors accessors = BAccessors.accessors(screen);
        SubLevelDependenciesData dependenciesData = accessors.bcd$subLevelDependencies();
        WithClientData clientData = accessors.bcd$clientData();
        return mergedBalancePointOrCOM(dependenciesData, clientData);
    }

    /**
     * Uses the merged balance point when there is one. Otherwise it falls back to the main
     * sub-level's center of mass with the server-reported mass, or with mass 0 when there is no
     * server data.
     */
    public static @NotNull BalanceForce mergedBalancePointOrCOM(SubLevelDependenciesData dependenciesData, WithClientData clientData) {
        BCDData readOnly = clientData.bcdDataNotNull_readOnly();
        BalanceForce balanceForce = calculateMergedBalancePoint(dependenciesData, readOnly);
        DiagramDataPacket serverData = dependenciesData.mergedForces(readOnly);
        if (balanceForce != null) {
            return balanceForce;
        }
        return new BalanceForce(
                CenterMassCalculator.centerOfMass(dependenciesData.mainSubLevel()),
                serverData != null ? serverData.mass() : 0,
                true
        );
    }

    /**
     * Returns null when there are no dependencies, merging is disabled, any sub-level lacks data,
     * or the forces cannot be collected.
     */
    public static BalanceForce calculateMergedBalancePoint(SubLevelDependenciesData dependenciesData, BCDData readOnly) {
        if (dependenciesData == null || !readOnly.shouldMergedForcesWithConnectedSublevels) {
            return null;
        }
        ConstraintTree constraintTree = dependenciesData.constraintTree;
        SubLevelGroup levelGroup = constraintTree.subLevelGroup;
        SubLevel mainSublevel = levelGroup.first();
        // Adds the gravity filter to the enabled balance filters before any matching.
        EnabledForces enabledForces = readOnly.enabledForces.addBalance(BalanceForceFilter.GRAVITY_FORCE_FILTER);

        // With only gravity enabled, the point is the mass-weighted average of every sub-level's
        // center of mass, each first converted using the main sub-level's and its own logical
        // pose.
        if (enabledForces.tree.onlyGravity()) {
            CenterMassMerger centerMassMerger = new CenterMassMerger();
            centerMassMerger.reset();
            boolean wasError = false;
            for (SubLevel subLevel : levelGroup) {
                DiagramDataPacket sublevelData = dependenciesData.get(subLevel).data;
                // One missing data packet aborts the merge rather than producing a partial
                // average.
                if (sublevelData == null) {
                    wasError = true;
                    break;
                }
                @SuppressWarnings("JvmTaintAnalysis")
                Vector3d com1 = VecUtil.projectPos(
                        mainSublevel.logicalPose(),
                        subLevel.logicalPose(),
                        CenterMassCalculator.centerOfMass(subLevel));
                centerMassMerger.add(com1, sublevelData.mass());
            }
            if (wasError) {
                return null;
            }
            centerMassMerger.finish();
            return new BalanceForce(centerMassMerger.centerOfMass, centerMassMerger.mass, true);
        }

        // Otherwise each matching point force counts as a mass equal to its length over the
        // gravity length, placed at its point; for example, a force of 19.62 under gravity of
        // length 9.81 weighs 2.
        Forces forces = dependenciesData.collectAllForces(constraintTree);
        if (forces == null) {
            return null;
        }
        CenterMassMerger merger = new CenterMassMerger();
        merger.reset();
        Vector3d gravity = DimensionPhysicsData.getGravity(mainSublevel.getLevel(), CenterMassCalculator.centerOfMass(mainSublevel));
        double length = gravity.length();
        boolean justGravity = true;
        BalanceForceFilterTree filterTree = enabledForces.tree;

        for (Map.Entry<ForceGroup, List<QueuedForceGroup.PointForce>> forceEntry : forces.entrySet()) {
            ForceGroup forceGroup = forceEntry.getKey();
            // couldMatch rules out a whole group before its points are tested one by one with
            // match.
            if (!filterTree.couldMatch(forceGroup)) continue;
            boolean isGravity = forceGroup == ForceGroups.GRAVITY.get();
            for (QueuedForceGroup.PointForce point : forceEntry.getValue()) {
                if (filterTree.match(forceGroup, point).matched()) {
                    // justGravity stays true only while every matched force belongs to the gravity
                    // group.
                    justGravity &= isGravity;
                    merger.add(point.point(), point.force().length() / length);
                }
            }
        }

        merger.finish();
        return new BalanceForce(merger.centerOfMass, merger.mass, justGravity);
    }

    /**
     * Returns null when there is no server data; otherwise it rebuilds the stacks for the screen's
     * sub-level against its merged balance point.
     */
    public static Weights[] recalculateStacks(DiagramScreen screen) {
        DiagramScreenAccessors accessors = BAccessors.accessors(screen);
        DiagramDataPacket serverData = accessors.bcd$serverData();
        if(serverData==null)return null;

        WithClientData clientData = accessors.bcd$clientData();
        return BalanceModel.recalculateStacks(
                clientData,
                screen.subLevel,
                mergedBalancePointOrCOM(screen)
        );
    }
}
