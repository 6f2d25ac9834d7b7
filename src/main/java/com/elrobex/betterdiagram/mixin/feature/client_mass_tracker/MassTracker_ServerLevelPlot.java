/*
 * Makes server-side level plots answer the mass tracker accessor with the sub-level's own self
 * mass tracker instead of keeping one of their own.
 */
package com.elrobex.betterdiagram.mixin.feature.client_mass_tracker;

import com.elrobex.betterdiagram.feature.client_mass_tracker.MassTrackerLevelPlotI;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(ServerLevelPlot.class)
public abstract class MassTracker_ServerLevelPlot implements MassTrackerLevelPlotI{
    @Shadow
    public abstract ServerSubLevel getSubLevel();

    //SHARE_MASS_TRACKER
    @Override
    public MassTracker bcd$massTracker() {
        // Looked up through the sub-level on each call, not cached in the plot.
        return getSubLevel().getSelfMassTracker();
    }
}
