// Stand-in for Sable's FloatingBlockController, written for this project.
package dev.ryanhcode.sable.physics.floating_block;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.util.SableMathUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3d;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Keeps the floating blocks of a sub-level, grouped into clusters of touching blocks of one
 * material, one container per material. Each block counts with scale 1.
 */
public class FloatingBlockController {
    private final @Nullable ServerSubLevel subLevel;
    private final Map<BlockPos, FloatingBlockMaterial> floatingBlocks = new LinkedHashMap<>();
    private final List<FloatingClusterContainer> containers = new ArrayList<>();
    private boolean dirty;

    public FloatingBlockController(@Nullable ServerSubLevel subLevel) {
        this.subLevel = subLevel;
    }

    public void onBlockChange(BlockPos pos, BlockState oldState, BlockState newState) {
        FloatingBlockMaterial material = PhysicsBlockPropertyHelper.getFloatingMaterial(newState);
        if (material == null) floatingBlocks.remove(pos);
        else floatingBlocks.put(pos, material);
        dirty = true;
    }

    /**
     * Rebuilds the clusters after block changes, and measures the air pressure at each cluster's
     * centre in the world.
     */
    public void update() {
        if (dirty) {
            rebuildClusters();
            dirty = false;
        }
        if (subLevel == null) return;
        Vector3d center = new Vector3d();
        for (FloatingClusterContainer container : containers) {
            for (FloatingBlockCluster cluster : container.clusters) {
                FloatingBlockData data = cluster.getBlockData();
                subLevel.logicalPose().transformPosition(data.center(center), center);
                data.setLatestPressureScale(DimensionPhysicsData.getAirPressure(subLevel.getLevel(), center));
            }
        }
    }

    private void rebuildClusters() {
        containers.clear();
        Map<FloatingBlockMaterial, FloatingClusterContainer> byMaterial = new HashMap<>();
        Map<BlockPos, Boolean> visited = new HashMap<>();
        for (Map.Entry<BlockPos, FloatingBlockMaterial> start : floatingBlocks.entrySet()) {
            if (visited.containsKey(start.getKey())) continue;
            FloatingBlockMaterial material = start.getValue();
            FloatingBlockCluster cluster = new FloatingBlockCluster(material);
            Deque<BlockPos> queue = new ArrayDeque<>();
            queue.add(start.getKey());
            visited.put(start.getKey(), true);
            while (!queue.isEmpty()) {
                BlockPos pos = queue.poll();
                cluster.getBlockData().addBlock(new Vector3d(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5), 1);
                for (Direction direction : Direction.values()) {
                    BlockPos next = pos.relative(direction);
                    if (material.equals(floatingBlocks.get(next)) && visited.put(next, true) == null) queue.add(next);
                }
            }
            byMaterial.computeIfAbsent(material, m -> {
                FloatingClusterContainer container = new FloatingClusterContainer();
                containers.add(container);
                return container;
            }).clusters.add(cluster);
        }
    }

    /**
     * The drag of floating blocks against a velocity, written into dest: a force per unit of
     * velocity that opposes the part of it along gravity by alongGravity and the part across it
     * by acrossGravity.
     */
    private Matrix3d getGravityMatrix(Vector3dc gravity, double alongGravity, double acrossGravity, Matrix3d dest) {
        Vector3d g = new Vector3d(gravity).normalize();
        // -across·(I - g·gᵀ) - along·g·gᵀ
        return SableMathUtils.fmaOuterProduct(g, g, acrossGravity - alongGravity, dest.identity().scale(-acrossGravity));
    }
}
