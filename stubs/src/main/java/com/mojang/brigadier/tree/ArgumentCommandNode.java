// Stand-in for Brigadier's ArgumentCommandNode, written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * A named value read by an argument type. Completions come from the node's own provider when it
 * has one, else from the type.
 */
public class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final String name;
    private final ArgumentType<T> type;
    private final SuggestionProvider<S> customSuggestions;

    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command,
                               SuggestionProvider<S> customSuggestions) {
        super(command);
        this.name = name;
        this.type = type;
        this.customSuggestions = customSuggestions;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean parse(StringReader reader, S source, Map<String, ParsedArgument<S, ?>> arguments) throws CommandSyntaxException {
        T value = type.parse(reader, source);
        // Only the value is kept, without the start and end of the text read; Brigadier's node
        // instead records a ParsedArgument with that range in a context builder.
        arguments.put(name, new ParsedArgument<>(value));
        return true;
    }

    @Override
    public CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException {
        if (customSuggestions != null) {
            return customSuggestions.getSuggestions(context, builder);
        }
        return type.listSuggestions(context, builder);
    }
}
