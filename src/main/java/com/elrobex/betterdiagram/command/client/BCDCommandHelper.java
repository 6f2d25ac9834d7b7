package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

/**
 * Client-side checks shared by the client sub-level commands.
 */
public class BCDCommandHelper {
    public static final SimpleCommandExceptionType ERROR_NO_CLIENT_LEVEL = new SimpleCommandExceptionType(Component.translatable("bcd.command.no_client_level"));

    public static ClientSubLevelContainer requireSubLevelContainer(CommandSourceStack source) throws CommandSyntaxException {
        if (!(source.getUnsidedLevel() instanceof ClientLevel level)) throw ERROR_NO_CLIENT_LEVEL.create();
        return ClientSubLevelContainer.getContainer(level);
    }
}
