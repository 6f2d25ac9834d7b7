/*
 * Force mapper backed by a Sable physics constraint configuration and tagged with a kind. from()
 * picks the concrete class. Rotary configurations become a RotationConstraintForceMapper, and
 * fixed, free and generic ones a DummyConstraintForceMapper tagged with the matching kind. Lombok
 * generates fluent configuration() and kind() accessors, and equality over these two fields only,
 * ignoring superclass state.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.AbstractForceMapper;
import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.DummyConstraintForceMapper;
import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.RotationConstraintForceMapper;

import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.FreeConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.GenericConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.Accessors;

import org.jetbrains.annotations.NotNull;

@EqualsAndHashCode(callSuper = false)
@Getter
@Accessors(fluent = true)
@ToString
public abstract class LocalConstraint<Config extends PhysicsConstraintConfiguration<?>> extends AbstractForceMapper {
    public final Config configuration;
    public final ConstaintKind kind;

    public LocalConstraint(
            Config configuration,
            ConstaintKind kind,
            SubLevel subLevelA, SubLevel subLevelB, SubLevelGroup groupA, SubLevelGroup groupB) {
        // The parameters are regrouped for the superclass, pairing subLevelA with groupA and
        // subLevelB with groupB.
        super(subLevelA, groupA, subLevelB, groupB);
        this.configuration = configuration;
        this.kind = kind;
    }

    public @NotNull static LocalConstraint<?> from(PhysicsConstraintConfiguration<?> configuration, SubLevel subLevelA, SubLevel subLevelB, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        // Map.get returns null for missing keys, so with the empty map used during grouping both
        // groups are null.
        SubLevelGroup groupA = subLevel2Group.get(subLevelA);
        SubLevelGroup groupB = subLevel2Group.get(subLevelB);

        // Rotary is handled before the switch, so the switch's rotary case is never reached from
        // this path.
        if (configuration instanceof RotaryConstraintConfiguration rotary) {
            return new RotationConstraintForceMapper(rotary, subLevelA, subLevelB, groupA, groupB);
        }
        ConstaintKind kind = switch (configuration) {
            case FixedConstraintConfiguration fixed -> ConstaintKind.Fixed;
            case FreeConstraintConfiguration free -> ConstaintKind.Free;
            case GenericConstraintConfiguration generic -> ConstaintKind.Generic;
            case RotaryConstraintConfiguration __ -> throw new IllegalStateException("Unexpected value: " + configuration);
            // Configuration types outside the four known kinds end in a MatchException.
            default -> throw new MatchException(null, null);
        };
        return new DummyConstraintForceMapper<>(configuration, kind, subLevelA, subLevelB,groupA,groupB);
    }
}
