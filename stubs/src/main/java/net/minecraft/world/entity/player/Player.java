// Stand-in for Minecraft's Player, written for this project.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final String name;

    protected Player(Level level, UUID uuid, String name) {
        super(level, uuid);
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
