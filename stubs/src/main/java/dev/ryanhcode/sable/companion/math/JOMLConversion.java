// Stand-in for Sable's JOMLConversion, written for this project.
package dev.ryanhcode.sable.companion.math;

import net.minecraft.core.Vec3i;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3i;

/**
 * Converts Minecraft vectors to JOML ones.
 */
public class JOMLConversion {
    public static Vector3d toJOML(Vec3 v) {
        return new Vector3d(v.x, v.y, v.z);
    }

    public static Vector3d toJOML(Vec3 v, Vector3d dest) {
        return dest.set(v.x, v.y, v.z);
    }

    public static Vector3i toJOML(Vec3i v) {
        return new Vector3i(v.getX(), v.getY(), v.getZ());
    }

    public static Vec3 toMojang(Vector3dc v) {
        return new Vec3(v.x(), v.y(), v.z());
    }
}
