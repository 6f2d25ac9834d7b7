// Stand-in for Minecraft's LevelResource, written for this project.
package net.minecraft.world.level.storage;

/**
 * A path inside a world's folder.
 */
public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
}
