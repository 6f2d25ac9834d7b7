// Stand-in for Brigadier's ParsedArgument, written for this project.
package com.mojang.brigadier.context;

/**
 * The value an argument node parsed.
 */
public class ParsedArgument<S, T> {
    private final T result;

    public ParsedArgument(T result) {
        this.result = result;
    }

    public T getResult() {
        return result;
    }
}
