/*
 * Immutable value holding a balloon, an optional source of its gas centre in sublevel coordinates,
 * and the sublevel whose pose projects that centre into world space. Lombok builds the
 * constructor, getters, equals and hashCode.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator;

import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.ryanhcode.sable.sublevel.SubLevel;

import lombok.Data;
import lombok.NonNull;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

@Data
public final class BalloonEntry {
  public interface GasCenterInfo{
     Vector3d getGasCenterInto(Vector3d out);

  }

  public final Balloon balloon;
  public final @Nullable GasCenterInfo gasCenterInfo;
  public final @NonNull SubLevel subLevel;
}
