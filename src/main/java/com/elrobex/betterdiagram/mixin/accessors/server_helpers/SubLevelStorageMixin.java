/*
 * Makes SubLevelStorage implement SubLevelStorageAccessors, so callers can fetch the
 * SubLevelRegionFile for a chunk position through the protected getRegionFile.
 */
package com.elrobex.betterdiagram.mixin.accessors.server_helpers;

import com.elrobex.betterdiagram.extend.accessors.SubLevelStorageAccessors;

import dev.ryanhcode.sable.sublevel.storage.region.SubLevelRegionFile;
import dev.ryanhcode.sable.sublevel.storage.serialization.SubLevelStorage;

import java.io.IOException;

import lombok.SneakyThrows;

import net.minecraft.world.level.ChunkPos;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;

@Mixin(SubLevelStorage.class)
public abstract class SubLevelStorageMixin implements SubLevelStorageAccessors {
    @Shadow
    protected abstract SubLevelRegionFile getRegionFile(ChunkPos chunkPos) throws IOException;

    @Override
    @SneakyThrows
    public SubLevelRegionFile bcd$getRegionFile(ChunkPos pos){
        return getRegionFile(pos);
    }
}
