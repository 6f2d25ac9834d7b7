/*
 * Gives implementing types a MassTracker through the bcd$massTracker accessor.
 */
package com.elrobex.betterdiagram.feature.client_mass_tracker;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;

public interface MassTrackerLevelPlotI {

    MassTracker bcd$massTracker();
}
