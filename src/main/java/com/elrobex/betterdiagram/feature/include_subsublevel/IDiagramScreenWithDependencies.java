/*
 * Lets a diagram screen hold a nullable SubLevelDependenciesData through a paired getter and
 * setter.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel;

import org.jetbrains.annotations.Nullable;

public interface IDiagramScreenWithDependencies {
    @Nullable
    SubLevelDependenciesData bcd$subLevelDependencies();

    void bcd$subLevelDependencies(SubLevelDependenciesData dependenciesData);
}
