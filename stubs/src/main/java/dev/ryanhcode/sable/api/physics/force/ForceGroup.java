// Stand-in for Sable's ForceGroup, written for this project.
package dev.ryanhcode.sable.api.physics.force;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A kind of force shown on the diagram, with its colour. Groups are told apart by identity.
 */
public record ForceGroup(Component name, @Nullable Component description, int color, boolean defaultDisplayed) {
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
