// Stand-in for Sable's SubLevelStorage, written for this project.
package dev.ryanhcode.sable.sublevel.storage.serialization;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import dev.ryanhcode.sable.sublevel.storage.region.SubLevelRegionFile;

import net.minecraft.world.level.ChunkPos;

/**
 * Where a level's sub-levels are saved: a folder of region files, each for 32 by 32 chunks of
 * plots, opened when first needed and kept open.
 */
public class SubLevelStorage {
    private static final int REGION_SHIFT = 5;

    private final Path directory;
    private final Map<ChunkPos, SubLevelRegionFile> regionFiles = new HashMap<>();

    public SubLevelStorage(Path directory) {
        this.directory = directory;
    }

    /**
     * The region file that holds the given chunk, e.g. chunk (40, -3) is in "r.1.-1.slr".
     */
    protected SubLevelRegionFile getRegionFile(ChunkPos chunkPos) throws IOException {
        ChunkPos region = new ChunkPos(chunkPos.x >> REGION_SHIFT, chunkPos.z >> REGION_SHIFT);
        SubLevelRegionFile file = regionFiles.get(region);
        if (file == null) {
            file = new SubLevelRegionFile(directory.resolve("r." + region.x + "." + region.z + ".slr"));
            regionFiles.put(region, file);
        }
        return file;
    }
}
