// Stand-in for Brigadier's FloatArgumentType, written for this project.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;

/**
 * A decimal number within [min, max].
 */
public class FloatArgumentType implements ArgumentType<Float> {
    private static final Dynamic2CommandExceptionType TOO_LOW = new Dynamic2CommandExceptionType((found, min) -> () -> "Float must not be less than " + min + ", found " + found);
    private static final Dynamic2CommandExceptionType TOO_HIGH = new Dynamic2CommandExceptionType((found, max) -> () -> "Float must not be more than " + max + ", found " + found);

    private final float min;
    private final float max;

    /**
     * No getExamples override, so the examples are empty, unlike Brigadier's FloatArgumentType,
     * which gives sample numbers.
     */
    private FloatArgumentType(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public static FloatArgumentType floatArg() {
        return floatArg(-Float.MAX_VALUE, Float.MAX_VALUE);
    }

    public static FloatArgumentType floatArg(float min, float max) {
        return new FloatArgumentType(min, max);
    }

    public static float getFloat(CommandContext<?> context, String name) {
        return context.getArgument(name, Float.class);
    }

    @Override
    public Float parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        float value = reader.readFloat();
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
