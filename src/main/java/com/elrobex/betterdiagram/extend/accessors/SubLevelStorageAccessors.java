/*
 * Looks up the sub-level region file that holds a given chunk position.
 */
package com.elrobex.betterdiagram.extend.accessors;

import dev.ryanhcode.sable.sublevel.storage.region.SubLevelRegionFile;

import net.minecraft.world.level.ChunkPos;

public interface SubLevelStorageAccessors {
    SubLevelRegionFile bcd$getRegionFile(ChunkPos chunkPos);
}
