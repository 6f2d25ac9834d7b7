/*
 * Casts one ray through a level and returns the nearest block, liquid or entity hit, with blocks
 * of sub-levels optionally treated as misses.
 */
package com.elrobex.betterdiagram.util;

import dev.ryanhcode.sable.Sable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3dc;

public class RaycastHelper {
    /**
     * The first block (or liquid, or entity other than except) on the ray from start along
     * direction, up to maxDistance; a miss when there is none. Blocks of sub-levels are hit only
     * with hitSubLevels.
     */
    public static HitResult getHitResult(Level level, Vec3 start, Vector3dc direction, float maxDistance, Entity except,
                                         boolean hitLiquid, boolean hitEntity, boolean hitSubLevels) {
        // The direction is rescaled to maxDistance, so its own length does not matter: direction
        // (0, 0, 2) with maxDistance 10 scales by 5 to an end 10 blocks away.
        double length = direction.length();
        Vec3 end = start.add(new Vec3(direction.x(), direction.y(), direction.z()).scale(maxDistance / length));
        BlockHitResult blockHit = level.clip(new ClipContext(start, end, ClipContext.Block.OUTLINE,
                hitLiquid ? ClipContext.Fluid.ANY : ClipContext.Fluid.NONE, except));
        // A sub-level block hit becomes a miss at the full end point. The clip is not repeated, so
        // blocks behind it are not looked for, but the entity search runs along the whole ray.
        if (!hitSubLevels && blockHit.getType() != HitResult.Type.MISS && Sable.HELPER.getContaining(level, blockHit.getBlockPos()) != null) {
            blockHit = BlockHitResult.miss(end, blockHit.getDirection(), blockHit.getBlockPos());
        }
        if (!hitEntity) return blockHit;
        // Entities are tested only up to the block hit, so an entity behind a wall is never
        // returned.
        Vec3 rayEnd = blockHit.getType() == HitResult.Type.MISS ? end : blockHit.getLocation();
        HitResult nearest = blockHit;
        // Squared distances are compared throughout; they keep the same order as real distances
        // without square roots.
        double nearestDistance = start.distanceToSqr(rayEnd);
        for (Entity entity : level.getEntities()) {
            if (entity == except) continue;
            var hit = entity.getBoundingBox().clip(start, rayEnd);
            // Each closer entity replaces the current nearest, so the result is the closest entity
            // hit, or the block result when none is closer.
            if (hit.isPresent() && start.distanceToSqr(hit.get()) < nearestDistance) {
                nearestDistance = start.distanceToSqr(hit.get());
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }
}
