// Stand-in for Minecraft's InteractionResult, written for this project.
package net.minecraft.world;

/**
 * What came of using something: SUCCESS when it was used, PASS when it did not react.
 */
public enum InteractionResult {
    SUCCESS,
    PASS
}
