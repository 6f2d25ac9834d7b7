// Stand-in for Sable's ActiveSableCompanion, written for this project.
package dev.ryanhcode.sable;

import dev.ryanhcode.sable.companion.math.BoundingBox3dc;
import dev.ryanhcode.sable.companion.math.JOMLConversion;

import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Finds the sub-level a position of a level belongs to (by the plot it lies in), and moves
 * positions out of plots into the world.
 */
public class ActiveSableCompanion {
    public @Nullable SubLevel getContaining(Level level, BlockPos pos) {
        return getContaining(level, new ChunkPos(pos));
    }

    public @Nullable SubLevel getContaining(Level level, Vec3 pos) {
        return getContaining(level, new ChunkPos(((int) Math.floor(pos.x)) >> 4, ((int) Math.floor(pos.z)) >> 4));
    }

    public @Nullable SubLevel getContaining(Entity entity) {
        return getContaining(entity.level(), entity.position());
    }

    /**
     * The sub-level an entity moves with: the one it stands on, whose world box holds the point
     * just under its feet.
     */
    public @Nullable SubLevel getTrackingSubLevel(Entity entity) {
        Vec3 feet = entity.position();
        for (SubLevel subLevel : SubLevelContainer.getContainer(entity.level()).getAllSubLevels()) {
            BoundingBox3dc box = subLevel.boundingBox();
            if (feet.x >= box.minX() && feet.x <= box.maxX() && feet.z >= box.minZ() && feet.z <= box.maxZ()
                    && feet.y - 0.5 >= box.minY() && feet.y - 0.5 <= box.maxY()) return subLevel;
        }
        return null;
    }

    /**
     * The world position of a position: a plot position goes through its sub-level's pose, any
     * other comes back as it is.
     */
    public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        SubLevel subLevel = getContaining(level, pos);
        if (subLevel == null) return pos;
        return JOMLConversion.toMojang(subLevel.logicalPose().transformPosition(JOMLConversion.toJOML(pos)));
    }

    public Vector3d projectOutOfSubLevel(Level level, Vector3dc pos) {
        return JOMLConversion.toJOML(projectOutOfSubLevel(level, JOMLConversion.toMojang(pos)));
    }

    private @Nullable SubLevel getContaining(Level level, ChunkPos chunkPos) {
        LevelPlot plot = SubLevelContainer.getContainer(level).getPlot(chunkPos);
        return plot == null ? null : plot.getSubLevel();
    }
}
