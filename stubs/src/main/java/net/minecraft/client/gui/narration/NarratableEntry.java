// Stand-in for Minecraft's NarratableEntry, written for this project.
package net.minecraft.client.gui.narration;

/**
 * An element of a screen the screen reader could talk about, and how much it wants to.
 */
public interface NarratableEntry {
    NarrationPriority narrationPriority();

    void updateNarration(NarrationElementOutput output);

    enum NarrationPriority {
        NONE,
        HOVERED,
        FOCUSED
    }
}
