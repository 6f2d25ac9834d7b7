/*
 * Reads one unquoted word and maps it to a value through a fixed string-keyed map. An unknown word
 * is rejected with the NeoForge invalid-enum message, which lists every key. The same key set
 * drives tab completion and examples.
 */
package com.elrobex.betterdiagram.command.client.arg;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.SharedSuggestionProvider;
import net.neoforged.neoforge.server.command.CommandUtils;

public class MapArgumentType<T> implements ArgumentType<T> {
    private static final Dynamic2CommandExceptionType INVALID_ENUM = new Dynamic2CommandExceptionType((found, constants) -> CommandUtils.makeTranslatableWithFallback("commands.neoforge.arguments.enum.invalid", constants, found));
    public final Map<String, T> map;

    public MapArgumentType(Map<String, T> map) {
        this.map = map;
    }

    public static <T> MapArgumentType<T> mapArgument(Object2ObjectOpenHashMap<String, T> map) {
        return new MapArgumentType<>(map);
    }

    @Override
    public T parse(StringReader reader) throws CommandSyntaxException {
        // An unquoted string stops at spaces and other characters outside Brigadier's unquoted
        // set, so a key containing them can never match.
        String name = reader.readUnquotedString();
        T value = map.get(name);
        // A key mapped to null is treated the same as a missing key.
        if (value != null) {
            return value;
        }
        // Keys appear in the map's iteration order, as in [a, b], and the reader's cursor, just
        // past the word, is attached as error context.
        throw INVALID_ENUM.createWithContext(reader, name, Arrays.toString(map.keySet().toArray()));
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(map.keySet(), builder);
    }

    @Override
    public Collection<String> getExamples() {
        return map.keySet();
    }
}
