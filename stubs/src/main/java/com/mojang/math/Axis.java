// Stand-in for Minecraft's Axis, written for this project.
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * A rotation axis: gives the rotation about it by an angle.
 */
@FunctionalInterface
public interface Axis {
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
