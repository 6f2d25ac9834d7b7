// Stand-in for Sable's DimensionPhysics, written for this project.
package dev.ryanhcode.sable.physics.config.dimension_physics;

import java.util.Optional;

import org.joml.Vector3dc;

/**
 * The physics settings of one dimension. A missing setting falls back to the default dimension's.
 *
 * @param gravity          gravity as an acceleration vector
 * @param basePressure     the air pressure the pressure curve is scaled by
 * @param pressureFunction the air pressure, relative to the base, against height
 * @param universalDrag    the drag every sub-level feels
 */
public record DimensionPhysics(Optional<Vector3dc> gravity, Optional<Double> basePressure,
                               Optional<BezierResourceFunction> pressureFunction, Optional<Float> universalDrag) {
}
