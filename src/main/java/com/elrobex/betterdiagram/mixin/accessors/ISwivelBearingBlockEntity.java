/*
 * Opens internals of SwivelBearingBlockEntity to outside code. Two invokers fetch the attached and
 * containing sub-levels, either of which may be null. A third invoker runs attachConstraints, and
 * one accessor returns the locked default option behaviour.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import com.simibubi.create.foundation.blockEntity.behaviour.scrollValue.ScrollOptionBehaviour;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(SwivelBearingBlockEntity.class)
public interface ISwivelBearingBlockEntity {
    /**
     * The parent sub-level may be passed as null, as the annotation allows.
     */
    @Invoker("attachConstraints")
    void bcd$attachConstraints(@Nullable ServerSubLevel parent, Vector3d pos);
    @Accessor("lockedDefaultOption")
    ScrollOptionBehaviour<SwivelBearingBlockEntity.LockingSetting>  bcd$lockedDefaultOption();
    @Invoker("getAttachedSubLevel")
    @Nullable SubLevel bcd$getAttachedSubLevel();

    @Invoker("getContainingSubLevel")
    @Nullable SubLevel bcd$getContainingSubLevel();
}
