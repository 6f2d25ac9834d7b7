/*
 * Exposes two private fields of SwivelBearingPlateBlockEntity, parent (a BlockPos) and
 * parentSubLevelId (a UUID), read-only since no setters are declared.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlockEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SwivelBearingPlateBlockEntity.class)
public interface ISwivelBearingPlateBlockEntity {
    @Accessor("parent")
    BlockPos bcd$parent();
    @Accessor("parentSubLevelId")
    UUID bcd$parentSubLevelId();
}
