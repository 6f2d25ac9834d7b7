// Stand-in for Brigadier's CommandNode, written for this project.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * One word of a command tree. Its children are the words that may follow it, in the order they
 * were added; its command, if any, runs when the line ends here.
 */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    protected CommandNode(Command<S> command) {
        this.command = command;
    }

    public abstract String getName();

    public Command<S> getCommand() {
        return command;
    }

    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /**
     * Adds a child. A child with the same name as an existing one is merged into it: its command
     * (if set) replaces the old one and its own children are added the same way.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) {
            existing.command = node.getCommand();
        }
        for (CommandNode<S> child : node.getChildren()) {
            existing.addChild(child);
        }
    }

    /**
     * Reads this node's word at the reader's cursor. Returns false, with the cursor unmoved, when
     * the word is not this node's; throws when it is this node's kind of word but malformed.
     * Argument values are put into arguments under the node's name.
     */
    public abstract boolean parse(StringReader reader, S source, Map<String, ParsedArgument<S, ?>> arguments) throws CommandSyntaxException;

    /**
     * Completions for the word being typed at builder's start, if this node were to take it.
     */
    public abstract CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;
}
