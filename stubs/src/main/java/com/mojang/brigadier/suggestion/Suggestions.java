// Stand-in for Brigadier's Suggestions, written for this project.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * A list of completions that all replace the same range of the input, sorted by text.
 */
public class Suggestions {
    private final List<Suggestion> list;

    private Suggestions(List<Suggestion> list) {
        this.list = list;
    }

    /**
     * The completions; the list is the object's own and may be reordered by the caller.
     */
    public List<Suggestion> getList() {
        return list;
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>()));
    }

    /**
     * Joins several lists into one over their common range of input.
     */
    public static Suggestions merge(String input, Collection<Suggestions> all) {
        List<Suggestion> suggestions = new ArrayList<>();
        for (Suggestions each : all) {
            suggestions.addAll(each.list);
        }
        return create(input, suggestions);
    }

    /**
     * Widens every suggestion to the range that covers them all, drops repeated texts and sorts
     * by text, ignoring case.
     */
    static Suggestions create(String input, Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) {
            return new Suggestions(new ArrayList<>());
        }
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (Suggestion suggestion : suggestions) {
            start = Math.min(start, suggestion.start());
            end = Math.max(end, suggestion.end());
        }
        Map<String, Suggestion> byText = new LinkedHashMap<>();
        for (Suggestion suggestion : suggestions) {
            Suggestion wide = suggestion.widen(input, start, end);
            byText.putIfAbsent(wide.getText(), wide);
        }
        List<Suggestion> list = new ArrayList<>(byText.values());
        list.sort((a, b) -> a.getText().compareToIgnoreCase(b.getText()));
        return new Suggestions(list);
    }
}
