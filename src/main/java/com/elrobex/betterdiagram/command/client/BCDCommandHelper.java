/*
 * Finds the client sub-level container for a command source's level.
 */
package com.elrobex.betterdiagram.command.client;

import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;

/**
 * Client-side lookups shared by the client sub-level commands.
 */
public class BCDCommandHelper {
    /**
     * The cast assumes a client command source; a server level here would throw
     * ClassCastException.
     */
    public static ClientSubLevelContainer requireSubLevelContainer(CommandSourceStack source) {
        return ClientSubLevelContainer.getContainer((ClientLevel) source.getUnsidedLevel());
    }
}
