// Stand-in for Minecraft's ClientTooltipComponent, written for this project.
package net.minecraft.client.gui.screens.inventory.tooltip;

/**
 * A part of a tooltip drawn by the client. The mod only extends it and nothing in the stand-in
 * game draws such parts, so it declares nothing.
 */
public interface ClientTooltipComponent {
}
