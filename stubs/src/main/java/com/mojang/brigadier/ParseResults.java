// Stand-in for Brigadier's ParseResults, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.Map;

/**
 * How far a typed line got through the command tree: the context built so far, the nodes matched
 * in order with their input ranges, a reader at the first character not taken, and the errors of
 * the nodes tried there.
 */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final List<ParsedNode<S>> nodes;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    public ParseResults(CommandContext<S> context, List<ParsedNode<S>> nodes, StringReader reader,
                        Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.nodes = nodes;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public List<ParsedNode<S>> getNodes() {
        return nodes;
    }

    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    /**
     * A matched node and the input range [start, end) it took.
     */
    public record ParsedNode<S>(CommandNode<S> node, int start, int end) {
    }
}
