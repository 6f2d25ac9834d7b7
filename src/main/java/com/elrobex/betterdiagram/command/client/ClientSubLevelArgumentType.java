/*
 * Parses one unquoted word into a selector by matching it against the lower-cased names of Sable's
 * selector types, and offers those same names as suggestions. The parsed selector becomes
 * sub-levels only later, when a command reads the argument through getSubLevels with its own
 * source.
 */
package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import dev.ryanhcode.sable.command.argument.SubLevelSelectorType;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.util.Arrays;
import java.util.Collection;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

/**
 * A sub-level selector, one word per selector type ("all", "nearest", ...), resolved on the client.
 */
public class ClientSubLevelArgumentType implements ArgumentType<ClientSubLevelSelector> {
    /**
     * Built once from the enum, in enum order, and shared by the error message and the
     * suggestions.
     */
    private static final String[] NAMES = Arrays.stream(SubLevelSelectorType.values()).map(type -> type.name().toLowerCase(Locale.ROOT)).toArray(String[]::new);
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SELECTOR = new DynamicCommandExceptionType(name -> Component.translatable("bcd.command.sub_level.unknown", name, String.join(", ", NAMES)));

    public static ClientSubLevelArgumentType subLevels() {
        return new ClientSubLevelArgumentType();
    }

    public static Collection<ClientSubLevel> getSubLevels(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, ClientSubLevelSelector.class).getSubLevels(context.getSource());
    }

    @Override
    public ClientSubLevelSelector parse(StringReader reader) throws CommandSyntaxException {
        // Remembered so that a failed parse can move the cursor back to the start of the word.
        int start = reader.getCursor();
        String name = reader.readUnquotedString();
        for (SubLevelSelectorType type : SubLevelSelectorType.values()) {
            // Matching is case-sensitive against lower case, so "nearest" parses but "Nearest"
            // does not.
            if (type.name().toLowerCase(Locale.ROOT).equals(name)) return new ClientSubLevelSelector(type);
        }
        reader.setCursor(start);
        // The error names the bad word, lists every valid name and points at where the word began.
        throw ERROR_UNKNOWN_SELECTOR.createWithContext(reader, name);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(NAMES, builder);
    }
}
