/*
 * Collects queued point forces per force group for one body, together with that body's mass.
 * Forces are appended to per-group lists that are created on first access, while putSingle
 * replaces a group's list outright.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.struct;

import com.elrobex.betterdiagram.struct.BCDForceGroup;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.companion.math.Pose3dc;

import it.unimi.dsi.fastutil.objects.Object2ObjectFunction;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class Forces extends Object2ObjectOpenHashMap<ForceGroup, List<QueuedForceGroup.PointForce>> {
    public double mass;

    public Forces(Map<? extends ForceGroup, ? extends List<QueuedForceGroup.PointForce>> m, double mass) {
        // Copies the map entries, but the lists themselves are shared with m, so appending to a
        // group's list here also changes the list in m.
        super(m);
        this.mass = mass;
    }

    public Forces(double mass) {
        this.mass = mass;
    }

    public List<QueuedForceGroup.PointForce> forcesForGroup(ForceGroup group) {
        // Creates and stores an empty growable list on first access, so the returned list can
        // always be appended to.
        return computeIfAbsent(group, (Object2ObjectFunction<? super ForceGroup, ? extends List<QueuedForceGroup.PointForce>>) unused -> new ObjectArrayList<>());
    }

    public void putSingle(ForceGroup group, QueuedForceGroup.PointForce force) {
        put(group, single(force));
    }

    public void putSingle(BCDForceGroup group, QueuedForceGroup.PointForce force) {
        put(group.group(), single(force));
    }

    private List<QueuedForceGroup.PointForce> single(QueuedForceGroup.PointForce force) {
        // List.of is immutable, so the force is copied into a growable list to keep later addForce
        // calls working.
        return new ObjectArrayList<>(List.of(force));
    }

    public void addForce(BCDForceGroup group, @NotNull QueuedForceGroup.PointForce pointForce) {
        addForce(group.group(), pointForce);
    }

    public void addForce(ForceGroup group, @NotNull QueuedForceGroup.PointForce pointForce) {
        forcesForGroup(group).add(pointForce);
    }

    public void addProjectedForce(ForceGroup gc, Pose3dc from, Pose3dc to, @NotNull QueuedForceGroup.PointForce pointForce) {
        forcesForGroup(gc).add(pointForce);//TODO do some projection
    }
}
