// Stand-in for Minecraft's Player, written for this project.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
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

    /**
     * Always the standing height; Minecraft lowers it when the player crouches or swims.
     */
    @Override
    public float getEyeHeight() {
        return 1.62f;
    }

    @Override
    public EntityType<?> getType() {
        return new EntityType<>(ResourceLocation.withDefaultNamespace("player"));
    }

    @Override
    public Component getDisplayName() {
        return Component.literal(name);
    }
}
