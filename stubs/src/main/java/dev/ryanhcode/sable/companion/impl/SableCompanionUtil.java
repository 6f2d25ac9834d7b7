// Stand-in for Sable's SableCompanionUtil, written for this project.
package dev.ryanhcode.sable.companion.impl;

import java.util.List;

import com.mojang.serialization.Codec;

import org.joml.Vector3d;

/**
 * Shared helpers of Sable's companion library.
 */
public class SableCompanionUtil {
    /**
     * A vector saved as the list [x, y, z].
     */
    public static final Codec<Vector3d> VECTOR_3D_CODEC = Codec.DOUBLE.listOf().xmap(
            list -> {
                if (list.size() != 3) throw new IllegalArgumentException("A vector needs 3 numbers, got " + list);
                return new Vector3d(list.get(0), list.get(1), list.get(2));
            },
            v -> List.of(v.x, v.y, v.z));
}
