// Stand-in for Minecraft's Slot, written for this project.
package net.minecraft.world.inventory;

/**
 * One item place of a container as a screen shows it: its index and its position in the panel.
 */
public class Slot {
    public final int index;
    public int x;
    public int y;

    public Slot(int index, int x, int y) {
        this.index = index;
        this.x = x;
        this.y = y;
    }
}
