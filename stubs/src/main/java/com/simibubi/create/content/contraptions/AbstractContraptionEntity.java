// Stand-in for Create's AbstractContraptionEntity, written for this project.
package com.simibubi.create.content.contraptions;

import java.util.LinkedHashMap;
import java.util.Map;

import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * An entity that carries a moving structure of blocks (a contraption), such as the blocks a
 * bearing turns. The blocks are kept by their position relative to the entity's block.
 */
public abstract class AbstractContraptionEntity extends Entity {
    protected final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private @Nullable AABB bounds;
    private double mass;

    protected AbstractContraptionEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    /**
     * Puts the box around the carried blocks where the entity is now.
     */
    public void tick() {
        BlockPos origin = blockPosition();
        AABB box = null;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            if (entry.getValue().isAir()) continue;
            BlockPos relative = entry.getKey();
            BlockPos pos = new BlockPos(origin.getX() + relative.getX(), origin.getY() + relative.getY(), origin.getZ() + relative.getZ());
            box = box == null
                    ? new AABB(pos.getX(), pos.getY(), pos.getZ(), pos.getX() + 1, pos.getY() + 1, pos.getZ() + 1)
                    : new AABB(Math.min(box.minX, pos.getX()), Math.min(box.minY, pos.getY()), Math.min(box.minZ, pos.getZ()),
                            Math.max(box.maxX, pos.getX() + 1), Math.max(box.maxY, pos.getY() + 1), Math.max(box.maxZ, pos.getZ() + 1));
        }
        bounds = box;
    }

    /**
     * The box around the carried blocks as of the last tick; an entity's own box before that.
     */
    @Override
    public AABB getBoundingBox() {
        return bounds == null ? super.getBoundingBox() : bounds;
    }

    /**
     * A removed contraption takes up no room any more.
     */
    @Override
    public void setRemoved(RemovalReason reason) {
        super.setRemoved(reason);
        bounds = null;
    }

    /**
     * Sable adds this to the class: it works out the physical properties of the carried blocks
     * (here their total mass) so that the contraption can weigh on the sub-level it rides.
     */
    private void sable$buildProperties() {
        LevelAccelerator accelerator = new LevelAccelerator(level());
        mass = 0;
        for (Map.Entry<BlockPos, BlockState> entry : blocks.entrySet()) {
            mass += PhysicsBlockPropertyHelper.getMass(accelerator, entry.getKey(), entry.getValue());
        }
    }
}
