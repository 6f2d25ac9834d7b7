// Stand-in for Sable's SableCommandHelper, written for this project.
package dev.ryanhcode.sable.api.command;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;

/**
 * Errors shared by the sub-level commands.
 */
public class SableCommandHelper {
    public static final SimpleCommandExceptionType ERROR_NO_SUB_LEVELS_FOUND =
            new SimpleCommandExceptionType(Component.literal("No sub-levels were found"));
}
