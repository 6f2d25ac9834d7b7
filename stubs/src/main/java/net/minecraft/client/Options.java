// Stand-in for Minecraft's Options, written for this project.
package net.minecraft.client;

/**
 * The player's client settings.
 */
public class Options {
    /**
     * Whether item tooltips show their advanced lines.
     */
    public boolean advancedItemTooltips;
}
