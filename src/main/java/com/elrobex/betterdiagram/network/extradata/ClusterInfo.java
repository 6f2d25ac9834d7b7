/*
 * Pairs one floating-block material with its summed, pressure-adjusted scale, and provides the
 * codec that writes both fields by name inside the extra diagram data packet.
 */
package com.elrobex.betterdiagram.network.extradata;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;

/**
 * ExtraDataBuilder builds one of these per distinct material.
 */
public record ClusterInfo(FloatingBlockMaterial material, double pressureTimesTotalScale) {
  public static final Codec<ClusterInfo> CODEC = RecordCodecBuilder.create(i -> i.group(
      FloatingBlockMaterial.CODEC.fieldOf("material").forGetter(ClusterInfo::material),
      Codec.DOUBLE.fieldOf("pressureTimesTotalScale").forGetter(ClusterInfo::pressureTimesTotalScale)
  ).apply(i, ClusterInfo::new));
}
