// Stand-in for Brigadier's CommandContext, written for this project.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.util.Map;

/**
 * What a command sees when it runs: the source, the typed line and the arguments parsed from it
 * by name.
 */
public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, ParsedArgument<S, ?>> arguments;
    private final Command<S> command;

    public CommandContext(S source, String input, Map<String, ParsedArgument<S, ?>> arguments, Command<S> command) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
        this.command = command;
    }

    public S getSource() {
        return source;
    }

    public String getInput() {
        return input;
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * The value parsed for the argument called name. Throws IllegalArgumentException when no
     * such argument was parsed or its value is not a clazz.
     */
    public <V> V getArgument(String name, Class<V> clazz) {
        ParsedArgument<S, ?> argument = arguments.get(name);
        if (argument == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        Object result = argument.getResult();
        if (!clazz.isInstance(result)) {
            throw new IllegalArgumentException("Argument '" + name + "' is a " + result.getClass().getSimpleName()
                    + ", not a " + clazz.getSimpleName());
        }
        return clazz.cast(result);
    }
}
