// Stand-in for Minecraft's Level, written for this project.
package net.minecraft.world.level;

public abstract class Level {
    public abstract boolean isClientSide();
}
