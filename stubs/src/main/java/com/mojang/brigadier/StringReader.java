// Stand-in for Brigadier's StringReader, written for this project.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import java.util.function.Function;

/**
 * A string with a cursor that moves forward as values are read from it.
 */
public class StringReader {
    private static final DynamicCommandExceptionType EXPECTED = new DynamicCommandExceptionType(kind -> () -> "Expected " + kind);
    private static final Dynamic2CommandExceptionType INVALID = new Dynamic2CommandExceptionType((kind, text) -> () -> "Invalid " + kind + " '" + text + "'");
    private static final DynamicCommandExceptionType INVALID_BOOL = new DynamicCommandExceptionType(text -> () -> "Invalid bool, expected true or false but found '" + text + "'");

    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public StringReader(StringReader other) {
        this.string = other.string;
        this.cursor = other.cursor;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead(int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public void skip() {
        cursor++;
    }

    private static boolean isUnquotedChar(char c) {
        return c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    /**
     * Reads letters, digits and _ - . + up to the first other character; may return "".
     */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && isUnquotedChar(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        return readNumber("integer", Integer::parseInt);
    }

    public float readFloat() throws CommandSyntaxException {
        return readNumber("float", Float::parseFloat);
    }

    public double readDouble() throws CommandSyntaxException {
        return readNumber("double", Double::parseDouble);
    }

    /**
     * Reads digits, '.' and '-' and parses them. On a bad number the cursor goes back to where
     * the number started, so the error points at it.
     */
    private <T> T readNumber(String kind, Function<String, T> parser) throws CommandSyntaxException {
        int start = cursor;
        while (canRead() && (Character.isDigit(peek()) || peek() == '.' || peek() == '-')) {
            skip();
        }
        String text = string.substring(start, cursor);
        if (text.isEmpty()) {
            throw EXPECTED.createWithContext(this, kind);
        }
        try {
            return parser.apply(text);
        } catch (NumberFormatException e) {
            cursor = start;
            throw INVALID.createWithContext(this, kind, text);
        }
    }

    public boolean readBoolean() throws CommandSyntaxException {
        int start = cursor;
        // This reads unquoted text only, so a quoted "true" is refused. Brigadier's reader also
        // accepts a quoted string here.
        String text = readUnquotedString();
        if (text.isEmpty()) {
            throw EXPECTED.createWithContext(this, "bool");
        }
        if (text.equals("true")) {
            return true;
        }
        if (text.equals("false")) {
            return false;
        }
        cursor = start;
        throw INVALID_BOOL.createWithContext(this, text);
    }
}
