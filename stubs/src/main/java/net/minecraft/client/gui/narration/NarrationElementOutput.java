// Stand-in for Minecraft's NarrationElementOutput, written for this project.
package net.minecraft.client.gui.narration;

/**
 * Where an element puts what the screen reader would say about it. The stand-in game has no
 * screen reader, so nothing is ever read from it.
 */
public interface NarrationElementOutput {
}
