/*
 * Constraint-based mapper that transfers no forces: mergeForces is empty, and fixed reports true
 * only for constraints of kind Fixed.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper;

import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ConstaintKind;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.LocalConstraint;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.struct.Forces;

import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.sublevel.SubLevel;

public class DummyConstraintForceMapper<Config extends PhysicsConstraintConfiguration<?>> extends LocalConstraint<Config> {
    public DummyConstraintForceMapper(Config configuration, ConstaintKind kind, SubLevel a, SubLevel b, SubLevelGroup groupA, SubLevelGroup groupB) {
        super(configuration, kind, a, b, groupA, groupB);
    }

    /**
     * Only the Fixed kind counts as fixed; every other ConstaintKind gives false.
     */
    @Override
    public boolean fixed() {
        return kind == ConstaintKind.Fixed;
    }

    /**
     * Leaves both Forces untouched, so this mapper adds nothing to the origin side.
     */
    @Override
    public void mergeForces(Forces origin, Forces toAttach, SubLevelDependenciesData subLevelDependenciesData) {
    }
}
