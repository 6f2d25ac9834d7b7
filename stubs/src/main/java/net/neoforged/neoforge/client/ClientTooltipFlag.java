// Stand-in for NeoForge's ClientTooltipFlag, written for this project.
package net.neoforged.neoforge.client;

import net.minecraft.world.item.TooltipFlag;

/**
 * A tooltip flag made on the client from the player's settings.
 */
public record ClientTooltipFlag(boolean isAdvanced) implements TooltipFlag {
    public static TooltipFlag of(TooltipFlag flag) {
        return new ClientTooltipFlag(flag.isAdvanced());
    }
}
