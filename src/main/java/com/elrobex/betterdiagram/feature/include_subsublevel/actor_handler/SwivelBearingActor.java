/*
 * Turns a swivel bearing into a rotary constraint between its own sublevel and the attached one,
 * or into a fixed constraint holding the current relative orientation when its locking setting
 * says the redstone signal should lock it. The rotary configuration comes from the block entity
 * through a plate-based lookup, and ROTARY_DUMMY marks the case of no usable constraint.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler;

import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ActorHandler;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.LocalConstraint;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.math.Vector3dWith;
import com.elrobex.betterdiagram.mixin.accessors.ISwivelBearingBlockEntity;

import dev.ryanhcode.sable.api.physics.constraint.FixedConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.PhysicsConstraintConfiguration;
import dev.ryanhcode.sable.api.physics.constraint.RotaryConstraintConfiguration;
import dev.ryanhcode.sable.companion.math.JOMLConversion;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlock;
import dev.simulated_team.simulated.index.SimBlocks;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;
import org.joml.Vector3d;

@AllArgsConstructor
public class SwivelBearingActor implements ActorHandler {

    /**
     * Sentinel compared by identity; whenever it comes back from getRotary, no constraint is
     * produced.
     */
    public static final RotaryConstraintConfiguration ROTARY_DUMMY = new RotaryConstraintConfiguration(
            new Vector3d(), new Vector3d(), new Vector3d(), new Vector3d()
    );
    SwivelBearingBlockEntity entity;

    @Override
    public @Nullable List<LocalConstraint<?>> mapToConstraint(SubLevel thisLevel, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        ISwivelBearingBlockEntity blockEntity = (ISwivelBearingBlockEntity) entity;

        SubLevel attachedLevel = blockEntity.bcd$getAttachedSubLevel();

        SwivelBearingBlockEntity.LockingSetting setting = blockEntity.bcd$lockedDefaultOption().get();
        Level level = entity.getLevel();
        if (level == null) return null;
        // The strongest redstone signal from neighboring blocks decides, through the bearing's
        // locking setting, whether the joint is held fixed.
        int bestSignal = level.getBestNeighborSignal(entity.getBlockPos());
        boolean shouldLock = setting.shouldLock(bestSignal);
        RotaryConstraintConfiguration rotaryConstraintConfiguration = getRotary(level, blockEntity);
        // Identity check: getRotary returns the sentinel when there is no plate, the plate block
        // is of another type, or the block entity left it in place.
        if (rotaryConstraintConfiguration == ROTARY_DUMMY) return null;
        PhysicsConstraintConfiguration<?> configuration = rotaryConstraintConfiguration;

        // A locked bearing keeps the current relative orientation
        if (shouldLock) {
            Quaterniondc quatA = thisLevel.logicalPose().orientation();
            Quaterniondc quatB = attachedLevel.logicalPose().orientation();
            // conjugate(A) * B is B's orientation relative to A, since for unit quaternions the
            // conjugate is the inverse; quatA is copied first so the pose is not modified.
            Quaterniond relativeQuat = new Quaterniond(quatA).conjugate().mul(quatB);
            // The fixed constraint reuses the rotary anchors, so only the degrees of freedom
            // change, not the attachment points.
            configuration = new FixedConstraintConfiguration(
                    rotaryConstraintConfiguration.pos1(),
                    rotaryConstraintConfiguration.pos2(),
                    relativeQuat
            );
        }

        return List.of(LocalConstraint.from(
                configuration,
                thisLevel,
                attachedLevel,
                subLevel2Group));
    }

    private @Nullable RotaryConstraintConfiguration getRotary(Level level, ISwivelBearingBlockEntity blockEntity) {
        BlockPos platePos = entity.getPlatePos();
        if (platePos == null) return ROTARY_DUMMY;
        BlockState plateState = level.getBlockState(platePos);
        if (!plateState.is(SimBlocks.SWIVEL_BEARING_LINK_BLOCK)) return ROTARY_DUMMY;
        Direction plateFacing = plateState.getValue(SwivelBearingPlateBlock.FACING);
        // The point passed in is the center of the block next to the plate on its facing side.
        Vector3dWith<RotaryConstraintConfiguration> vector3dWith =
                new Vector3dWith<>(JOMLConversion.toJOML(platePos.relative(plateFacing).getCenter()));
        // The block entity fills in the rotary constraint; ROTARY_DUMMY remains if it does not
        vector3dWith.second = ROTARY_DUMMY;
        // Reading second afterwards picks up whatever rotary configuration the block entity stored
        // there.
        blockEntity.bcd$attachConstraints(null, vector3dWith);
        return vector3dWith.second;
    }
}
