package com.elrobex.betterdiagram.data;

import net.minecraft.core.BlockPos;

/**
 * A block shown as off the centre of mass.
 */
public record OffCenteredBlock(BlockPos pos) {
}
