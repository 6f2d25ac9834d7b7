/*
 * Turns a docking connector and the connector it is paired with into one fixed constraint between
 * the two tip positions, with a relative orientation derived from both block orientations through
 * the pair's helper.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler;

import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ActorHandler;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.LocalConstraint;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.mixin.accessors.IDockingConnectorBlockEntity;
import com.elrobex.betterdiagram.mixin.accessors.IDockingConnectorPair;

import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlockEntity;
import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorPair;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Vector3d;

@AllArgsConstructor
public class DockingConnectorActor implements ActorHandler {

    /**
     * Shared scratch vector passed to the orientation helper; every instance writes into the same
     * object.
     */
    public static final Vector3d staticTmp1 = new Vector3d();
    DockingConnectorBlockEntity entity;
    private static final DockingConnectorPair DUMMY_PAIR = new DockingConnectorPair(null, null, null);

    // Used only to reach the pair's orientation helpers through the accessor
    private static final IDockingConnectorPair IDUMMY_PAIR = (IDockingConnectorPair) (Object) DUMMY_PAIR;

    @Override
    public @Nullable Iterable<LocalConstraint<?>> mapToConstraint(SubLevel thisLevel, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        Iterable<@NotNull SubLevel> levels = entity.sable$getConnectionDependencies();
        // No dependencies or no partner connector means no constraint; otherwise the first
        // dependency is taken as the other sublevel.
        if (levels == null) return null;
        SubLevel otherLevel = levels.iterator().next();
        IDockingConnectorBlockEntity blockEntity = (IDockingConnectorBlockEntity) entity;
        int x = 0;
        DockingConnectorBlockEntity dock1 = this.entity;
        DockingConnectorBlockEntity dock2 = this.entity.getOtherConnector();
        if (dock2 == null) return null;
        Quaterniond blockOrientation1 = new Quaterniond(dock1.getOrientation());
        Quaterniond blockOrientation2 = new Quaterniond(dock2.getOrientation());
        // The helper's result is read back through bcd$target() rather than a return value.
        IDUMMY_PAIR.bcd$getRelativeOrientationDifference(dock1, dock2, staticTmp1);
        Quaterniond target = IDUMMY_PAIR.bcd$target();
        // Composes target * orientation1 * conjugate(orientation2); mul with a destination leaves
        // target unchanged, and conjugate mutates only the local copy of dock2's orientation.
        Quaterniond orientation = target.mul(blockOrientation1, new Quaterniond()).mul(blockOrientation2.conjugate());

        // Each side's anchor is that connector's tip position, converted to JOML.
        return List.of(LocalConstraint.from(
                new FixedConstraintConfiguration(
                        JOMLConversion.toJOML(entity.getTipPosition()),
                        JOMLConversion.toJOML(dock2.getTipPosition()),
                        orientation),
                thisLevel, otherLevel,
                subLevel2Group));
    }
}
