// Stand-in for Simulated's SwivelBearingPlateBlockEntity, written for this project.
package dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block;

import java.util.UUID;

import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/**
 * A bearing plate: the position of its bearing and the id of the bearing's sub-level.
 */
public class SwivelBearingPlateBlockEntity extends BlockEntity implements BlockEntitySubLevelActor {
    private @Nullable BlockPos parent;
    private @Nullable UUID parentSubLevelId;

    public SwivelBearingPlateBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void setParent(@Nullable BlockPos parent, @Nullable UUID parentSubLevelId) {
        this.parent = parent;
        this.parentSubLevelId = parentSubLevelId;
    }
}
