/*
 * Adds a per-strand double to the client rope strand class, read and written only through the
 * IRopeData getter and setter pair, so other code can attach a value to each strand.
 */
package com.elrobex.betterdiagram.mixin.feature.rope_data;

import com.elrobex.betterdiagram.feature.rope_data.IRopeData;

import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(value = ClientRopeStrand.class)
public class RopeData_ClientRopeStrand implements IRopeData {
  @Unique
  private double bcd$extension_goal = -1;

  @Override
  public double bcd$extension_goal() {
    return bcd$extension_goal;
  }

  @Override
  public void bcd$extension_goal(double extension_goal) {
    this.bcd$extension_goal = extension_goal;
  }
}
