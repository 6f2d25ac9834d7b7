package com.elrobex.betterdiagram.util;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.feature.balance.BalanceForce;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;

import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Centres of mass in a sub-level's own (plot) frame, where the diagram draws; an expected centre
 * of mass is stored relative to the plot's minimum corner.
 */
public class CenterMassCalculator {
    public static final double DELTA = 1e-4;

    public static boolean equals(double a, double b) {
        return Math.abs(a - b) < DELTA;
    }

    public static boolean equals(Vector3dc a, Vector3dc b) {
        return a.equals(b, DELTA);
    }

    public static boolean equals2(double a, double b) {
        return Math.abs(a - b) < 1e-3;
    }

    public static boolean equals3(double a, double b) {
        return Math.abs(a - b) < 1e-2;
    }

    /**
     * A sub-level turns about its centre of mass, so that is its pose's rotation point.
     */
    public static Vector3dc centerOfMass(SubLevel subLevel) {
        return subLevel.logicalPose().rotationPoint();
    }

    public static Vector3dc expectedCenterOfMass(WithClientData clientData, ClientSubLevel subLevel) {
        Vector3dc eCOM = clientData.bcdDataNotNull_readOnly().eCOM();
        var box = subLevel.getPlot().getBoundingBox();
        return new Vector3d(eCOM).add(box.minX(), box.minY(), box.minZ());
    }

    /**
     * The inputs the stacks were computed from.
     */
    public record Cache(@Nullable Vector3dc eCOM, Vector3dc displacement, double mass) {
    }

    /**
     * Stores the inputs in the data's cache; shouldUpdate[0] tells whether they changed.
     */
    public static BCDData checkCache(BCDData data, BalanceForce balanceForce, boolean[] shouldUpdate) {
        Cache cache = new Cache(data.eCOM() == null ? null : new Vector3d(data.eCOM()), new Vector3d(balanceForce.displacement()), balanceForce.mass());
        shouldUpdate[0] = !cache.equals(data.cache);
        return shouldUpdate[0] ? data.withCache(cache) : data;
    }

    /**
     * The centre of mass of the merged group when merging is on: the point of its merged gravity.
     */
    public static Vector3d locateMergedCenterOfMass(Vector3d centerOfMass, @Nullable SubLevelDependenciesData dependenciesData, BCDData data) {
        if (dependenciesData == null || !data.shouldMergedForcesWithConnectedSublevels) return centerOfMass;
        DiagramDataPacket merged = dependenciesData.mergedForces(data);
        if (merged == null) return centerOfMass;
        List<QueuedForceGroup.PointForce> gravity = merged.forces().get(ForceGroups.GRAVITY.get());
        if (gravity == null || gravity.isEmpty()) return centerOfMass;
        return centerOfMass.set(gravity.getFirst().point());
    }
}
