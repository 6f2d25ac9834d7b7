// Stand-in for Minecraft's EntityType, written for this project.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;

/**
 * The kind of an entity, by id.
 */
public record EntityType<T extends Entity>(ResourceLocation id) {
    public String getDescriptionId() {
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    @Override
    public String toString() {
        return getDescriptionId();
    }
}
