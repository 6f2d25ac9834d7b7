// Stand-in for Simulated's SwivelBearingBlockEntity, written for this project.
package dev.simulated_team.simulated.content.blocks.swivel_bearing;

import java.util.UUID;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlock;
import dev.simulated_team.simulated.index.SimBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;

/**
 * A swivel bearing: it holds the sub-level its plate is on with a rotary joint about the direction
 * the bearing faces, or locks it in place, depending on its locking setting and redstone.
 */
public class SwivelBearingBlockEntity extends BlockEntity implements BlockEntitySubLevelActor {
    private final ScrollOptionBehaviour<LockingSetting> lockedDefaultOption = new ScrollOptionBehaviour<>(LockingSetting.LOCKED_WHEN_POWERED);
    private @Nullable BlockPos platePos;
    private @Nullable UUID attachedSubLevelId;

    public SwivelBearingBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /**
     * The level position of the plate, or null while the bearing has none.
     */
    public @Nullable BlockPos getPlatePos() {
        return platePos;
    }

    /**
     * Links the bearing to its plate at platePos, on the sub-level with the given id.
     */
    public void setPlate(@Nullable BlockPos platePos, @Nullable UUID plateSubLevelId) {
        this.platePos = platePos;
        this.attachedSubLevelId = plateSubLevelId;
    }

    /**
     * The sub-level the plate is on.
     */
    protected @Nullable SubLevel getAttachedSubLevel() {
        if (attachedSubLevelId == null || level == null) return null;
        return SubLevelContainer.getContainer(level).getSubLevel(attachedSubLevelId);
    }

    /**
     * The sub-level the bearing is on.
     */
    protected @Nullable SubLevel getContainingSubLevel() {
        return level == null ? null : Sable.HELPER.getContaining(level, worldPosition);
    }

    /**
     * The joint from the bearing's centre to attachPos (the same point, in the plate's plot),
     * turning about the bearing's facing and, on the plate side, the direction from the plate's
     * neighbour to the plate. The stand-in has no physics to hand it to.
     */
    private void attachConstraints(@Nullable ServerSubLevel plateSubLevel, Vector3d attachPos) {
        Vec3i facing = getBlockState().getValue(SwivelBearingBlock.FACING).getNormal();
        Vector3d axis = new Vector3d(facing.getX(), facing.getY(), facing.getZ());
        Vector3d plateAxis = new Vector3d(axis);
        if (this.level != null && platePos != null) {
            BlockState plateState = this.level.getBlockState(platePos);
            if (plateState.is(SimBlocks.SWIVEL_BEARING_LINK_BLOCK)) {
                Vec3i plateFacing = plateState.getValue(SwivelBearingPlateBlock.FACING).getNormal();
                plateAxis.set(-plateFacing.getX(), -plateFacing.getY(), -plateFacing.getZ());
            }
        }
        RotaryConstraintConfiguration constraint = new RotaryConstraintConfiguration(
                JOMLConversion.toJOML(worldPosition.getCenter()), new Vector3d(attachPos), axis, plateAxis);
        Level level = this.getLevel();
    }

    /**
     * When the bearing holds its plate still instead of letting it turn.
     */
    public enum LockingSetting {
        NEVER_LOCKED,
        ALWAYS_LOCKED,
        LOCKED_WHEN_POWERED,
        LOCKED_WHEN_UNPOWERED;

        public boolean shouldLock(int signal) {
            return switch (this) {
                case NEVER_LOCKED -> false;
                case ALWAYS_LOCKED -> true;
                case LOCKED_WHEN_POWERED -> signal > 0;
                case LOCKED_WHEN_UNPOWERED -> signal == 0;
            };
        }
    }
}
