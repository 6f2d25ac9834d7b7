// Stand-in for NeoForge's IConfigSpec, written for this project.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /**
     * Reads the values from the file, writing it with the defaults when it is missing.
     */
    void load(Path file);
}
