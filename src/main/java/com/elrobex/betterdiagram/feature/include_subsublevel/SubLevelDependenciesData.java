/*
 * Indexes every sublevel reachable through a ConstraintTree by UUID and merges their diagram force
 * data into one packet for the tree's root. Callers feed per-sublevel packets through the
 * updateData overloads, which raise the updated flag. mergedForces then rebuilds a cached result
 * by walking the tree recursively, projecting each group's forces into its first sublevel's frame
 * and replacing per-sublevel gravity with one combined force. Each child's transition constraint
 * folds the child's forces into its parent. The BCDData overloads choose between that merged view
 * and the main sublevel's own packet.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel;

import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ConstraintTree;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;
import com.elrobex.betterdiagram.index.SomeConstants;
import com.elrobex.betterdiagram.network.extradata.DiagramExtraDataPacket;
import com.elrobex.betterdiagram.util.CenterMassCalculator;
import com.elrobex.betterdiagram.util.MergedPointForceCalculator;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

import net.createmod.catnip.animation.AnimationTickHolder;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

public class SubLevelDependenciesData {
    /**
     * Filled only by the constructor, so updateData calls for sublevels outside the tree find no
     * entry and return false.
     */
    public final Object2ObjectOpenHashMap<UUID, Entry> sublevelDataMap = new Object2ObjectOpenHashMap<>();

    public final ConstraintTree constraintTree;
    /**
     * Set whenever new per-sublevel data arrives and cleared when mergedForces recomputes, forcing
     * the next call to rebuild instead of using the cache.
     */
    public boolean updated;
    private DiagramDataPacket mergedForces;

    @Nullable
    public static SubLevelDependenciesData tryConstruct(SubLevel origin, int depth) {
        ConstraintTree tree = ConstraintTree.build(origin, depth);
        return new SubLevelDependenciesData(tree);
    }

    public SubLevelDependenciesData(ConstraintTree constraintTree) {
        this.constraintTree = constraintTree;
        // The set drops sublevels that appear in more than one group, so each gets exactly one
        // Entry.
        ObjectOpenHashSet<SubLevel> visited = new ObjectOpenHashSet<>();
        ObjectArrayList<ConstraintTree> inputList = new ObjectArrayList<>();
        inputList.add(constraintTree);
        ObjectArrayList<ConstraintTree> outputList = new ObjectArrayList<>();

        // Walk the tree layer by layer, collecting every sublevel
        while (!inputList.isEmpty()) {
            for (ConstraintTree tree : inputList) {
                tree.subLevelGroup.forEach(visited::add);
                tree.children.forEach(outputList::add);
            }
            inputList.clear();
            // The cleared input list becomes the next output buffer, so each layer starts with an
            // empty output and no lists are allocated per layer.
            ObjectArrayList<ConstraintTree> tmp = inputList;
            inputList = outputList;
            outputList = tmp;
        }

        for (SubLevel subLevel : visited) {
            this.sublevelDataMap.put(subLevel.getUniqueId(), new Entry(subLevel));
        }
    }

    /**
     * Tick after which a cache hit is discarded; starting at Integer.MIN_VALUE makes the first
     * cache check after a computation refresh and set a deadline.
     */
    int updateTick = Integer.MIN_VALUE;

    public DiagramDataPacket mergedForces() {
        // Reuse the cached result while nothing changed, recomputing at most every 20 ticks
        if (mergedForces != null && !updated) {
            int ticks = AnimationTickHolder.getTicks(true);
            // Example: at tick 100 the deadline becomes 120 and the packet is rebuilt; calls at
            // ticks 101 through 120 return the cache, and tick 121 triggers the next rebuild.
            if (ticks > updateTick) {
                updateTick = ticks + 20;
                mergedForces = null;
            } else {
                return mergedForces;
            }
        }
        // Reached on a first call, after new data, or after the deadline; clearing first means a
        // null result leaves no stale cache behind.
        mergedForces = null;
        updated = false;
        Forces forces = collectAllForces(constraintTree);
        if (forces == null) return null;
        return mergedForces = new DiagramDataPacket(forces, forces.mass);
    }

    //Collect forces from bottom(children) to top(parent)
    public @Nullable Forces collectAllForces(ConstraintTree tree) {
        SubLevelGroup subLevelGroup = tree.subLevelGroup;
        // A group without any data also drops all of its descendants, because the recursion stops
        // here.
        Forces forces = collectFixedForces(subLevelGroup);
        if (forces == null) return null;
        for (ConstraintTree child : tree.children) {
            Forces childForces = collectAllForces(child);
            if (childForces == null) continue;
            // The child's transition constraint adds the child's forces into the parent's Forces
            // in place and is given this object as well.
            child.transitionConstraint.mergeForces(forces, childForces, this);
        }
        return forces;
    }

    public @Nullable Forces collectFixedForces(SubLevelGroup subLevelGroup) {
        // Every force in the group is expressed in this first sublevel's local frame.
        SubLevel mainSubLevel = subLevelGroup.all().getFirst();
        MergedPointForceCalculator mergedGravity = new MergedPointForceCalculator();
        Vector3dc gravity = SomeConstants.gravityVector(mainSubLevel.getLevel());
        Vector3dc localGravity = new Vector3d();
        Vector3d tmp = new Vector3d();
        Vector3d innerSublevelCOM = new Vector3d();

        mergedGravity.begin(CenterMassCalculator.centerOfMass(mainSubLevel));
        Forces forces = new Forces(0);
        localGravity = VecUtil.unprojectDirectionToLocal(mainSubLevel.logicalPose(), new Vector3d(SomeConstants.gravityVector(mainSubLevel.getLevel())));
        double sumOfMass = 0;
        // Mass-weighted center of all sublevels in the group, in the main sublevel's local space
        for (SubLevel subLevel : subLevelGroup) {
            Entry entry = get(subLevel);
            if (entry.data == null) continue;
            // Each sublevel's pose position is brought into the main sublevel's local space;
            // innerSublevelCOM is only a reused scratch vector.
            Vector3d com = VecUtil.unprojectPosToLocal(mainSubLevel.logicalPose(), innerSublevelCOM.set(subLevel.logicalPose().position()));
            double mass = entry.data.mass();
            mergedGravity.displacement.fma(mass, com);
            sumOfMass += mass;
        }
        mergedGravity.displacement.div(sumOfMass);
        // Total gravity is the local gravity vector scaled by the summed mass of the sublevels
        // that have data.
        mergedGravity.totalForce.set(localGravity).mul(sumOfMass);
        boolean wasAny = false;
        for (SubLevel subLevel : subLevelGroup) {
            Entry entry = get(subLevel);
            if (entry.data == null) continue;
            wasAny = true;
            forces.mass += entry.data.mass();
            for (var listEntry : entry.data.forces().entrySet()) {
                // Per-sublevel gravity is dropped here and replaced by the single combined gravity
                // force added below.
                if (listEntry.getKey() == ForceGroups.GRAVITY.get()) continue;
                List<QueuedForceGroup.PointForce> pointForces = forces.forcesForGroup(listEntry.getKey());
                for (QueuedForceGroup.PointForce pointForce : listEntry.getValue()) {
                    // Each point force is moved from its own sublevel's pose into the main
                    // sublevel's frame before being appended to the list for its group.
                    QueuedForceGroup.PointForce projected = VecUtil.projectForce(mainSubLevel.logicalPose(), subLevel.logicalPose(), pointForce);
                    pointForces.add(projected);
                }
            }
        }
        if (!wasAny) return null;
        forces.putSingle(
                ForceGroups.GRAVITY.get(),
                new QueuedForceGroup.PointForce(mergedGravity.displacement, mergedGravity.totalForce)
        );
        return forces;
    }

    public Entry get(SubLevel subLevel) {
        return sublevelDataMap.get(subLevel.getUniqueId());
    }

    public Entry get(UUID subLevel) {
        return this.sublevelDataMap.get(subLevel);
    }

    /**
     * Returns false for a sublevel outside the tree; the flag is raised only when the packet is a
     * different instance, so storing the same object again keeps the cache.
     */
    public boolean updateData(SubLevel subLevel, DiagramDataPacket packet) {
        Entry entry = get(subLevel);
        if (entry == null) return false;
        if (entry.data != packet) {
            entry.data = packet;
            updated = true;
        }
        return true;
    }

    public Stream<SubLevel> allSublevels() {
        return sublevelDataMap.values().stream().map(Entry::subLevel);
    }

    /**
     * Unlike the packet overload, any extra data marks the state as updated, even the same
     * instance.
     */
    public boolean updateData(UUID sublevel, DiagramExtraDataPacket extraDataPacket) {
        Entry entry = get(sublevel);
        if (entry == null) return false;
        entry.extraData = extraDataPacket;
        updated = true;
        return true;
    }

    public SubLevel mainSubLevel() {
        return this.constraintTree.subLevelGroup.first();
    }

    /**
     * With merging disabled only the main sublevel is treated as the group; otherwise the whole
     * root group is.
     */
    public SubLevelGroup mergedMainGroup(BCDData bcdData) {
        if (!bcdData.shouldMergedForcesWithConnectedSublevels)
            return SubLevelGroup.single(this.mainSubLevel());

        return this.constraintTree.subLevelGroup;
    }

    /**
     * Falls back to the main sublevel's own packet when merging is disabled or the merged
     * computation yields null; the result is still null if that packet has not arrived.
     */
    public @Nullable DiagramDataPacket mergedForces(BCDData bcdData) {
        DiagramDataPacket dataPacket = get(mainSubLevel()).data;
        if (bcdData.shouldMergedForcesWithConnectedSublevels) {
            DiagramDataPacket merged = mergedForces();
            if (merged != null) dataPacket = merged;
        }
        return dataPacket;
    }

    /**
     * Fluent Lombok accessors give subLevel(), data() and extraData() without a get prefix; data
     * and extraData stay null until the matching updateData overload sets them.
     */
    @ToString
    @Accessors(fluent = true)
    public static class Entry {
        @Getter
        public SubLevel subLevel;
        @Nullable
        @Getter
        public DiagramDataPacket data;
        @Getter
        @Nullable
        public DiagramExtraDataPacket extraData;

        public Entry(SubLevel subLevel) {
            this.subLevel = subLevel;
        }
    }

}
