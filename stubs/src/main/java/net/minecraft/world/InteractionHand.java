// Stand-in for Minecraft's InteractionHand, written for this project.
package net.minecraft.world;

/**
 * The hand a player uses something with.
 */
public enum InteractionHand {
    MAIN_HAND
}
