// Stand-in for Sable's SubLevelRegionFile, written for this project.
package dev.ryanhcode.sable.sublevel.storage.region;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * The file on disk that holds the saved sub-levels of one region of plots. It is made, empty, when
 * first opened.
 */
public class SubLevelRegionFile {
    private final Path path;

    public SubLevelRegionFile(Path path) throws IOException {
        this.path = path;
        Files.createDirectories(path.getParent());
        if (!Files.exists(path)) Files.createFile(path);
    }

    @Override
    public String toString() {
        return "SubLevelRegionFile[" + path + "]";
    }
}
