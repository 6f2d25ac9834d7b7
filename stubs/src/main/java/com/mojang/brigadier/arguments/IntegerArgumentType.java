// Stand-in for Brigadier's IntegerArgumentType, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

/**
 * A whole number within [min, max].
 */
public class IntegerArgumentType implements ArgumentType<Integer> {
    private static final Dynamic2CommandExceptionType TOO_LOW = new Dynamic2CommandExceptionType((found, min) -> () -> "Integer must not be less than " + min + ", found " + found);
    private static final Dynamic2CommandExceptionType TOO_HIGH = new Dynamic2CommandExceptionType((found, max) -> () -> "Integer must not be more than " + max + ", found " + found);

    private final int min;
    private final int max;

    /**
     * No getExamples override, so the examples are empty, unlike Brigadier's IntegerArgumentType,
     * which gives sample numbers.
     */
    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer() {
        return integer(Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        int value = reader.readInt();
        if (value < min) {
            reader.setCursor(start);
            throw TOO_LOW.createWithContext(reader, value, min);
        }
        if (value > max) {
            reader.setCursor(start);
            throw TOO_HIGH.createWithContext(reader, value, max);
        }
        return value;
    }
}
