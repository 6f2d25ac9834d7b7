/*
 * Stores each diagram's BCDData as NBT, in one file per diagram UUID, through a LevelData for the
 * world's root folder. Instances are cached per world folder, so all lookups for the same world
 * share one instance and its storage.
 */
package com.elrobex.betterdiagram.feature.leveldata;

import com.elrobex.betterdiagram.data.BCDData;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;

/**
 * BCDData of each diagram entity, by its UUID, in the world's folder.
 */
public class DiagramEntityData {
    private static final Map<Path, DiagramEntityData> BY_WORLD = new HashMap<>();
    private final LevelData levelData;

    private DiagramEntityData(LevelData levelData) {
        this.levelData = levelData;
    }

    /**
     * The data of the level's world; a client level uses the world of its single-player server.
     */
    public static DiagramEntityData get(Level level) {
        MinecraftServer server = level.isClientSide() ? Minecraft.getInstance().getSingleplayerServer() : level.getServer();
        Path world = server.getWorldPath(LevelResource.ROOT);
        // One instance per world folder, created on first use and then reused.
        return BY_WORLD.computeIfAbsent(world, folder -> new DiagramEntityData(new SinglePlayerData(folder)));
    }

    public void saveData(UUID diagram, @Nullable BCDData data) {
        // Null data deletes the diagram's file; otherwise getOrThrow throws if the encoding fails.
        levelData.write(diagram.toString(), data == null ? null : (CompoundTag) BCDData.NON_NULL_CODEC.encodeStart(NbtOps.INSTANCE, data).getOrThrow());
    }

    public @Nullable BCDData locateDataOrNull(UUID diagram) {
        CompoundTag tag = levelData.read(diagram.toString());
        // A tag that fails to parse yields null, the same result as a missing file.
        return tag == null ? null : BCDData.NON_NULL_CODEC.parse(NbtOps.INSTANCE, tag).result().orElse(null);
    }
}
