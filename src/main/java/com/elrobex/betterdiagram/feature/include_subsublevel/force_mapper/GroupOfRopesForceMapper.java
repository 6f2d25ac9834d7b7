/*
 * Applies several rope mappers that join the same origin group to the same attached group as one
 * unit. tryMergeWith grows the rope list from single ropes or from other groups. mergeForces
 * evaluates every rope, adds each rope-mass force directly, and splits the pulls evenly among the
 * ropes that actually pull.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper;

import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;
import com.elrobex.betterdiagram.index.BForceGroups;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectList;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.joml.Vector3d;

@Getter
@Accessors(fluent = true)
public class GroupOfRopesForceMapper extends AbstractForceMapper {
    /**
     * Filled by tryMergeWith here and by RopeForceMapper.tryMergeWith when two single ropes first
     * combine.
     */
    final ObjectList<RopeForceMapper> mergedRopes = new ObjectArrayList<>();

    public GroupOfRopesForceMapper(SubLevelInfo info) {
        super(info);
    }

    @Override
    public AbstractForceMapper tryMergeWith(AbstractForceMapper other) {
        // Groups are compared by reference, so only mappers between the very same group objects
        // combine.
        if (!(this.toAttachGroup() == other.toAttachGroup() && this.originGroup() == other.originGroup())) {
            return null;
        }

        if (other instanceof RopeForceMapper otherRopeMapper) {
            mergedRopes.add(otherRopeMapper);
            return this;
        } else if (other instanceof GroupOfRopesForceMapper group) {
            mergedRopes.addAll(group.mergedRopes);
            return this;
        }
        return null;
    }

    @Override
    public void mergeForces(final Forces origin, final Forces toAttach, final SubLevelDependenciesData subLevelDependenciesData) {
        // Pulls are gathered first because the divisor is the number of ropes that produced a
        // pull, which is known only after every rope is evaluated; with 4 ropes of which 2 are
        // taut, each taut pull is halved.
        ObjectArrayList<QueuedForceGroup.PointForce> pointForces = new ObjectArrayList<>();
        for (RopeForceMapper mapper : mergedRopes) {
            RopeForceMapper.RopeForces ropeForces = mapper.calculateForces(origin, toAttach, subLevelDependenciesData);
            if (ropeForces.ropeForce() != null) {
                pointForces.add(ropeForces.ropeForce());
            }
            if (ropeForces.ropeMassForce() != null) {
                origin.addForce(BForceGroups.ROPE_MASS_FORCE, ropeForces.ropeMassForce());
            }
        }
        // Rope pull is shared evenly between all ropes of the group
        for (QueuedForceGroup.PointForce pointForce : pointForces) {
            ((Vector3d) pointForce.force()).div(pointForces.size());
            origin.addForce(BForceGroups.ROPE_FORCE, pointForce);
        }
    }
}
