/*
 * Gives every client plot its own list of kinematic contraptions, exposed through the
 * ClientLevelPlotExt getter.
 */
package com.elrobex.betterdiagram.mixin.feature.create_contraption_mass;

import com.elrobex.betterdiagram.feature.create_contraption_mass.ClientLevelPlotExt;

import dev.ryanhcode.sable.api.sublevel.KinematicContraption;
import dev.ryanhcode.sable.sublevel.plot.ClientLevelPlot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(ClientLevelPlot.class)
public class ClientLevelPlotMixin implements ClientLevelPlotExt {
	/**
	 * The getter hands back this live list rather than a copy, so changes made through it alter
	 * the plot's own list; duplicates are not rejected here.
	 */
	private final List<KinematicContraption> bcd$contraptions = new ObjectArrayList<>();
	
	@Override
	@Unique
	public List<KinematicContraption> bcd$getContraptions() {
		return bcd$contraptions;
	}
}
