// Stand-in for Minecraft's AABB, written for this project.
package net.minecraft.world.phys;

import java.util.Optional;

public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    /**
     * Where the segment from a to b first enters the box, if it does.
     */
    public Optional<Vec3> clip(Vec3 a, Vec3 b) {
        // A segment that starts inside the box gives a itself here; Minecraft's clip tests only
        // entry faces and gives empty then.
        double tMin = 0, tMax = 1;
        double[] start = {a.x, a.y, a.z}, delta = {b.x - a.x, b.y - a.y, b.z - a.z};
        double[] min = {minX, minY, minZ}, max = {maxX, maxY, maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(delta[i]) < 1e-12) {
                if (start[i] < min[i] || start[i] > max[i]) return Optional.empty();
                continue;
            }
            double t1 = (min[i] - start[i]) / delta[i], t2 = (max[i] - start[i]) / delta[i];
            tMin = Math.max(tMin, Math.min(t1, t2));
            tMax = Math.min(tMax, Math.max(t1, t2));
            if (tMin > tMax) return Optional.empty();
        }
        return Optional.of(a.add(new Vec3(delta[0], delta[1], delta[2]).scale(tMin)));
    }
}
