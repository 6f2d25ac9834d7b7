// Stand-in for Sable's PhysicsBlockPropertyHelper, written for this project.
package dev.ryanhcode.sable.physics.config.block_properties;

import java.util.IdentityHashMap;
import java.util.Map;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * The physical properties of blocks: the mass comes from the block itself; which blocks float,
 * and how, is configured here (this stands in for Sable's data-driven block properties).
 */
public class PhysicsBlockPropertyHelper {
    private static final Map<Block, FloatingBlockMaterial> FLOATING_MATERIALS = new IdentityHashMap<>();

    /**
     * The block's mass times the part of its space the state fills, e.g. half for a slab.
     */
    public static double getMass(LevelAccelerator level, BlockPos pos, BlockState state) {
        AABB shape = state.getBlock().getShape(state);
        return state.getBlock().getMass() * (shape.maxX - shape.minX) * (shape.maxY - shape.minY) * (shape.maxZ - shape.minZ);
    }

    /**
     * The diagonal of the block's inertia about its own centre per unit of mass: a solid unit
     * cube, 1/6 on each axis.
     */
    public static Vector3d getInertia(LevelAccelerator level, BlockPos pos, BlockState state) {
        return new Vector3d(1.0 / 6, 1.0 / 6, 1.0 / 6);
    }

    public static @Nullable FloatingBlockMaterial getFloatingMaterial(BlockState state) {
        return FLOATING_MATERIALS.get(state.getBlock());
    }

    /**
     * Makes a block float with the given material, or stop floating with null.
     */
    public static void setFloatingMaterial(Block block, @Nullable FloatingBlockMaterial material) {
        if (material == null) FLOATING_MATERIALS.remove(block);
        else FLOATING_MATERIALS.put(block, material);
    }
}
