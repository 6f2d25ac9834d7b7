// Stand-in for Brigadier's Suggestion, written for this project.
package com.mojang.brigadier.suggestion;

/**
 * One completion: text that replaces input[start, end).
 */
public class Suggestion {
    private final int start;
    private final int end;
    private final String text;

    public Suggestion(int start, int end, String text) {
        this.start = start;
        this.end = end;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    int start() {
        return start;
    }

    int end() {
        return end;
    }

    /**
     * The same completion over the wider range [newStart, newEnd) of input, with the input
     * characters that the wider range adds kept around the text.
     */
    Suggestion widen(String input, int newStart, int newEnd) {
        if (newStart == start && newEnd == end) {
            return this;
        }
        return new Suggestion(newStart, newEnd, input.substring(newStart, start) + text + input.substring(end, newEnd));
    }
}
