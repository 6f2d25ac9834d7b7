// Stand-in for Sable's ActiveSableCompanion, written for this project.
package dev.ryanhcode.sable;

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
     * The world position of a position: a plot position goes through its sub-level's pose, any
     * other comes back as it is.
     */
    public Vec3 projectOutOfSubLevel(Level level, Vec3 pos) {
        SubLevel subLevel = getContaining(level, pos);
        if (subLevel == null) return pos;
        Vector3d world = subLevel.logicalPose().transformPosition(new Vector3d(pos.x, pos.y, pos.z), new Vector3d());
        return new Vec3(world.x, world.y, world.z);
    }

    public Vector3d projectOutOfSubLevel(Level level, Vector3dc pos) {
        Vec3 world = projectOutOfSubLevel(level, new Vec3(pos.x(), pos.y(), pos.z()));
        return new Vector3d(world.x, world.y, world.z);
    }

    private @Nullable SubLevel getContaining(Level level, ChunkPos chunkPos) {
        LevelPlot plot = SubLevelContainer.getContainer(level).getPlot(chunkPos);
        return plot == null ? null : plot.getSubLevel();
    }
}
