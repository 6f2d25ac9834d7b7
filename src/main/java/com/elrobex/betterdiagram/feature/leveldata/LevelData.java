/*
 * Reads and writes compressed NBT compounds, one file per name, under a given folder; IO errors
 * are rethrown as unchecked exceptions.
 */
package com.elrobex.betterdiagram.feature.leveldata;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

import org.jetbrains.annotations.Nullable;

/**
 * Named compound tags kept as files in a folder.
 */
public class LevelData {
    protected final Path folder;

    public LevelData(Path folder) {
        this.folder = folder;
    }

    private Path file(String name) {
        // Example: the name "abc" maps to abc.dat directly inside the folder.
        return folder.resolve(name + ".dat");
    }

    public @Nullable CompoundTag read(String name) {
        Path file = file(name);
        // A missing file reads as null rather than as an error.
        if (!Files.exists(file)) return null;
        try {
            return NbtIo.readCompressed(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A null tag deletes the file.
     */
    public void write(String name, @Nullable CompoundTag tag) {
        try {
            if (tag == null) {
                Files.deleteIfExists(file(name));
                return;
            }
            // The folder is created only on the first write, so reads before that simply find no
            // file.
            Files.createDirectories(folder);
            NbtIo.writeCompressed(tag, file(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
