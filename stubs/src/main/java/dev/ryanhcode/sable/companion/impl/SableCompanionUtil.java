// Stand-in for Sable's SableCompanionUtil, written for this project.
package dev.ryanhcode.sable.companion.impl;

import com.mojang.serialization.Codec;

import foundry.veil.api.util.CodecUtil;

import org.joml.Vector3d;

/**
 * Shared helpers of Sable's companion library.
 */
public class SableCompanionUtil {
    /**
     * A vector saved as the list [x, y, z].
     */
    public static final Codec<Vector3d> VECTOR_3D_CODEC = CodecUtil.VECTOR3DC_CODEC.xmap(Vector3d::new, v -> v);
}
