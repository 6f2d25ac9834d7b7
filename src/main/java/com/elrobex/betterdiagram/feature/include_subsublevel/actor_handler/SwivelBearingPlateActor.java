/*
 * Adapts a swivel bearing plate to constraint mapping by delegating to the bearing block entity it
 * is linked to. It reads the parent bearing's position and sub-level ID, points a reused
 * SwivelBearingActor at that bearing, and maps from the bearing's sub-level. It then rebuilds the
 * first returned constraint with its two sub-levels passed in reverse order. For fixed constraints
 * it swaps the positions and conjugates the orientation, and for rotary constraints it swaps
 * positions and normals. Any missing link along the way returns null, so the plate contributes no
 * constraints.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler;

import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ActorHandler;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.LocalConstraint;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.mixin.accessors.ISwivelBearingPlateBlockEntity;

import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlockEntity;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;

public class SwivelBearingPlateActor implements ActorHandler {
    SwivelBearingPlateBlockEntity entity;

    public SwivelBearingPlateActor(SwivelBearingPlateBlockEntity entity) {
        this.entity = entity;
    }

    /**
     * One delegate is kept per plate actor, and its entity field is overwritten at the start of
     * every mapping call.
     */
    SwivelBearingActor swivelBearingActor = new SwivelBearingActor(null);

    @Override
    public @Nullable Iterable<LocalConstraint<?>> mapToConstraint(SubLevel sourceSubLevel, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        var blockEntity = (ISwivelBearingPlateBlockEntity) entity;
        var pos = blockEntity.bcd$parent();
        // A null parent position means the plate has no bearing recorded, so there is nothing to
        // map.
        if (pos == null) return null;
        if (!(entity.getLevel().getBlockEntity(pos) instanceof SwivelBearingBlockEntity other)) return null;
        swivelBearingActor.entity = other;

        var container = SubLevelContainer.getContainer(entity.getLevel());

        UUID mainSubLevelId = blockEntity.bcd$parentSubLevelId();
        if (mainSubLevelId == null) return null;
        SubLevel mainSubLevel = container.getSubLevel(mainSubLevelId);


        // The bearing's own handler does the mapping from the bearing's sub-level, and the result
        // is reversed below.
        var c = swivelBearingActor.mapToConstraint(mainSubLevel, subLevel2Group);
        if (c == null) return null;
        // Only the first constraint from the bearing is reversed; any further entries are dropped.
        LocalConstraint<?> constraint = c.get(0);
        return switch (constraint.configuration()) {
            // conjugate(dest) writes into the fresh Quaterniond, so the bearing's configuration
            // keeps its original orientation.
            case FixedConstraintConfiguration config ->
                List.of(LocalConstraint.from(new FixedConstraintConfiguration(config.pos2(), config.pos1(), config.orientation().conjugate(new Quaterniond())),
                        constraint.toAttachSubLevel(), constraint.originSubLevel(),
                        subLevel2Group
                ));
            case RotaryConstraintConfiguration config ->
                List.of(LocalConstraint.from(new RotaryConstraintConfiguration(config.pos2(), config.pos1(), config.normal2(), config.normal1()),
                        constraint.toAttachSubLevel(), constraint.originSubLevel(),
                        subLevel2Group
                ));
            // Configurations other than fixed or rotary produce no constraint for the plate.
            default -> null;
        };
    }
}
