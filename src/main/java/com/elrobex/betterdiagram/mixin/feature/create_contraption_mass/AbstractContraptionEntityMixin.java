/*
 * Ties each client-side contraption entity to the client plot of the sub-level that holds it. On
 * its first qualifying tick in a client level, it builds Sable's properties and adds itself to
 * that plot's contraption list. When it is removed on the client, it takes itself out again. A
 * per-instance flag makes the setup run once, but removal runs on every setRemoved call.
 */
package com.elrobex.betterdiagram.mixin.feature.create_contraption_mass;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.elrobex.betterdiagram.feature.create_contraption_mass.ClientLevelPlotExt;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.KinematicContraption;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = AbstractContraptionEntity.class, priority = 2000)
public abstract class AbstractContraptionEntityMixin extends Entity implements KinematicContraption {
	/**
	 * Set after the first setup, so later ticks skip both property building and re-adding to the
	 * plot.
	 */
	@Unique
	private boolean bcd$client$sable$initialized = false;
	
	public AbstractContraptionEntityMixin(EntityType<?> entityType, Level level) {
		super(entityType, level);
	}
	
	@Shadow
	@Dynamic
	private void sable$buildProperties() {}
	
	/**
	 * Runs just before each Map.entrySet() call inside tick; the flag keeps later matches in the
	 * same or later ticks from repeating the work.
	 */
	@Inject(method = "tick", at = @At(value = "INVOKE", target = "Ljava/util/Map;entrySet()Ljava/util/Set;"), remap = false)
	private void sable$contraptionInitialize(CallbackInfo ci) {
		if (!bcd$client$sable$initialized && this.level() instanceof ClientLevel) {
			// Properties are built before the entity is handed to the plot.
			this.sable$buildProperties();
			bcd$client$sable$initialized = true;
			bcd$sable$addToPlot();
		}
	}
	private void bcd$sable$addToPlot() {
		
		SubLevel subLevel = Sable.HELPER.getContaining(this);
		// If the entity is not inside a client sub-level, nothing is added here or removed below.
		if (subLevel instanceof ClientSubLevel clientSubLevel) {
			((ClientLevelPlotExt) clientSubLevel.getPlot()).addContraption(this);
		}
	}
	@Unique
	private void bcd$sable$removeFromPlot() {
		
		SubLevel subLevel = Sable.HELPER.getContaining(this);
		if (subLevel instanceof ClientSubLevel clientSubLevel) {
			((ClientLevelPlotExt) clientSubLevel.getPlot()).removeContraption(this);
		}
		
	}
	
	
	/**
	 * Runs at the return of every setRemoved, whatever the removal reason, but acts only in a
	 * client level.
	 */
	@Inject(method = "setRemoved", at = @At("RETURN"))
	public void setRemoved(Entity.RemovalReason removalReason, CallbackInfo ci) {
		if (this.level() instanceof ClientLevel) {
			bcd$sable$removeFromPlot();
		}
	
	}
	
}
