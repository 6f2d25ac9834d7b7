// Stand-in for Sable's SubLevel, written for this project.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.companion.math.BoundingBox3d;
import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.companion.math.Pose3d;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * A physics-driven piece of a level: a body with its own blocks, kept in its plot, placed in the
 * world by its pose.
 */
public abstract class SubLevel {
    private final UUID uniqueId;
    private final @Nullable String name;
    private final Pose3d logicalPose = new Pose3d();
    private final Pose3d lastPose = new Pose3d();

    protected SubLevel(UUID uniqueId, @Nullable String name) {
        this.uniqueId = uniqueId;
        this.name = name;
    }

    public abstract Level getLevel();

    public abstract LevelPlot getPlot();

    public UUID getUniqueId() {
        return uniqueId;
    }

    public @Nullable String getName() {
        return name;
    }

    /**
     * Where the sub-level is now. The pose is live: changing it moves the sub-level.
     */
    public Pose3d logicalPose() {
        return logicalPose;
    }

    /**
     * Where the sub-level was at the end of the last physics step.
     */
    public Pose3d lastPose() {
        return lastPose;
    }

    /**
     * The world-space box around the sub-level's blocks; an empty sub-level gives a box of no size
     * at its position.
     */
    public BoundingBox3dc boundingBox() {
        BoundingBox3ic box = getPlot().getBoundingBox();
        if (box == null) {
            Vector3d p = logicalPose.position();
            return new BoundingBox3d(p.x, p.y, p.z, p.x, p.y, p.z);
        }
        Vector3d min = new Vector3d(Double.POSITIVE_INFINITY);
        Vector3d max = new Vector3d(Double.NEGATIVE_INFINITY);
        Vector3d corner = new Vector3d();
        for (int i = 0; i < 8; i++) {
            logicalPose.transformPosition(box.corner(i, corner));
            min.min(corner);
            max.max(corner);
        }
        return new BoundingBox3d(min.x, min.y, min.z, max.x, max.y, max.z);
    }

    /**
     * Puts the rotation point at the centre of the plot's centre block.
     */
    protected void centreOnPlot() {
        BlockPos centre = getPlot().getCenterBlock();
        logicalPose.rotationPoint().set(centre.getX() + 0.5, centre.getY() + 0.5, centre.getZ() + 0.5);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + uniqueId + (name == null ? "" : ", " + name) + "]";
    }
}
