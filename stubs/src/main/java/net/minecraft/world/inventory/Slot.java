// Stand-in for Minecraft's Slot, written for this project.
package net.minecraft.world.inventory;

/**
 * One item place of a container as a screen shows it.
 */
public class Slot {
}
