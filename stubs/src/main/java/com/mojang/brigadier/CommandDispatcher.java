// Stand-in for Brigadier's CommandDispatcher, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedArgument;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Holds a tree of commands, parses typed lines against it, runs them and completes them. Words
 * are separated by single spaces.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(() -> "Unknown or incomplete command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT = new SimpleCommandExceptionType(() -> "Incorrect argument for command");
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(() -> "Expected whitespace to end one argument, but found trailing data");

    /**
     * Best parse first: the one that read the whole line, then one without errors, then the one
     * that read furthest.
     */
    private final Comparator<ParseResults<S>> bestFirst = Comparator
            .<ParseResults<S>, Boolean>comparing(parse -> parse.getReader().canRead())
            .thenComparing(parse -> !parse.getExceptions().isEmpty())
            .thenComparing(parse -> -parse.getReader().getCursor());

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /**
     * Adds a command to the tree, merging it with a registered command of the same name.
     */
    public void register(LiteralArgumentBuilder<S> command) {
        root.addChild(command.build());
    }

    /**
     * Runs the command the line ended on. A line with text left over throws the single error
     * found there, or a general one; a line that ends on a node without a command throws
     * "Unknown or incomplete command".
     */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        StringReader reader = parse.getReader();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            if (parse.getNodes().isEmpty()) {
                throw UNKNOWN_COMMAND.createWithContext(reader);
            }
            throw UNKNOWN_ARGUMENT.createWithContext(reader);
        }
        CommandContext<S> context = parse.getContext();
        if (context.getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return context.getCommand().run(context);
    }

    public ParseResults<S> parse(String input, S source) {
        return parseChildren(root, new StringReader(input), source, new LinkedHashMap<>(), new ArrayList<>(), null);
    }

    /**
     * Tries every usable child of node at the reader's cursor, literals first, and follows each
     * one that matches down the tree. Returns the best of those parses, or, if no child matched,
     * the parse so far with each child's error.
     */
    private ParseResults<S> parseChildren(CommandNode<S> node, StringReader original, S source,
                                          Map<String, ParsedArgument<S, ?>> arguments,
                                          List<ParseResults.ParsedNode<S>> nodes, Command<S> command) {
        int start = original.getCursor();
        Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        List<ParseResults<S>> potentials = new ArrayList<>();
        for (CommandNode<S> child : literalsFirst(node)) {
            StringReader reader = new StringReader(original);
            Map<String, ParsedArgument<S, ?>> childArguments = new LinkedHashMap<>(arguments);
            try {
                if (!child.parse(reader, source, childArguments)) {
                    continue;
                }
                if (reader.canRead() && reader.peek() != ' ') {
                    throw EXPECTED_SEPARATOR.createWithContext(reader);
                }
            } catch (CommandSyntaxException e) {
                errors.put(child, e);
                continue;
            }
            List<ParseResults.ParsedNode<S>> childNodes = new ArrayList<>(nodes);
            childNodes.add(new ParseResults.ParsedNode<>(child, start, reader.getCursor()));
            if (reader.canRead(2)) {
                reader.skip();
                potentials.add(parseChildren(child, reader, source, childArguments, childNodes, child.getCommand()));
            } else {
                potentials.add(results(source, reader, childArguments, childNodes, child.getCommand(), Map.of()));
            }
        }
        if (potentials.isEmpty()) {
            return results(source, original, arguments, nodes, command, errors);
        }
        potentials.sort(bestFirst);
        return potentials.getFirst();
    }

    private static <S> List<CommandNode<S>> literalsFirst(CommandNode<S> node) {
        List<CommandNode<S>> ordered = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child instanceof LiteralCommandNode) {
                ordered.add(child);
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (!(child instanceof LiteralCommandNode)) {
                ordered.add(child);
            }
        }
        return ordered;
    }

    private ParseResults<S> results(S source, StringReader reader, Map<String, ParsedArgument<S, ?>> arguments,
                                    List<ParseResults.ParsedNode<S>> nodes, Command<S> command,
                                    Map<CommandNode<S>, CommandSyntaxException> errors) {
        CommandContext<S> context = new CommandContext<>(source, reader.getString(), arguments, command);
        return new ParseResults<>(context, nodes, reader, errors);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        return getCompletionSuggestions(parse, parse.getReader().getString().length());
    }

    /**
     * Completions for the word at cursor: the parent is the last matched node that ends before the
     * cursor, and every usable child of it offers completions for the text typed from just after
     * the parent up to the cursor. Earlier arguments are visible to suggestion providers.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse, int cursor) {
        CommandContext<S> parsed = parse.getContext();
        String typed = parsed.getInput().substring(0, cursor);
        CommandNode<S> parent = root;
        int parentEnd = -1;
        for (ParseResults.ParsedNode<S> node : parse.getNodes()) {
            if (node.end() >= cursor) {
                break;
            }
            parent = node.node();
            parentEnd = node.end();
        }
        int start = Math.min(parentEnd + 1, cursor);

        Map<String, ParsedArgument<S, ?>> before = new LinkedHashMap<>();
        for (ParseResults.ParsedNode<S> node : parse.getNodes()) {
            if (node.end() > parentEnd) {
                break;
            }
            if (node.node() instanceof ArgumentCommandNode) {
                String name = node.node().getName();
                before.put(name, new ParsedArgument<>(parsed.getArgument(name, Object.class)));
            }
        }
        CommandContext<S> context = new CommandContext<>(parsed.getSource(), typed, before, null);

        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (CommandNode<S> child : parent.getChildren()) {
            try {
                futures.add(child.listSuggestions(context, new SuggestionsBuilder(typed, start)));
            } catch (CommandSyntaxException e) {
                // A provider that cannot suggest here offers nothing.
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(typed, futures.stream().map(CompletableFuture::join).toList()));
    }
}
