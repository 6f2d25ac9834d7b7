/*
 * Combines two Brigadier argument types into one, wrapping the result as a left or right Either.
 * It parses with the first type and, if that fails, rewinds the reader and parses with the second.
 * Both parse overloads follow the same try, rewind and retry order, and when both fail one error
 * carries both messages. Suggestions from the two inner types are built on the same builder and
 * then merged, and their examples are concatenated, so completion offers both kinds of input.
 */
package com.elrobex.betterdiagram.command.client.arg;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class EitherArgumentType<A, B> implements ArgumentType<Either<A, B>> {

    /**
     * Message values use their string form and plain strings pass through; any other object yields
     * null, which string concatenation in MERGED_ERROR prints as the text null.
     */
    private static String unpackMessage(Object obj) {
        if (obj instanceof Message msg) {
            return msg.getString();
        }
        if (obj instanceof String msg) {
            return msg;
        }
        return null;
    }

    public final ArgumentType<A> a;
    public final ArgumentType<B> b;

    public static final Dynamic2CommandExceptionType MERGED_ERROR = new Dynamic2CommandExceptionType((messageA, messageB) -> () ->
            unpackMessage(messageA) + "\n" + unpackMessage(messageB));

    public EitherArgumentType(ArgumentType<A> first, ArgumentType<B> second) {
        this.a = first;
        this.b = second;
    }

    public static <A, B> EitherArgumentType<A, B> eitherArgument(ArgumentType<A> first, ArgumentType<B> second) {
        return new EitherArgumentType<>(first, second);
    }

    /**
     * The cast is unchecked: A and B come from the caller's type arguments and are never verified
     * at runtime, so a mismatch only shows up when a side is used.
     */
    public static <A, B> Either<A, B> getEither(CommandContext<?> ctx, String name) {
        return (Either<A, B>) ctx.getArgument(name, Either.class);
    }

    public Either<A, B> get(CommandContext<?> ctx, String name) {
        return (Either<A, B>) ctx.getArgument(name, Either.class);
    }

    @Override
    public Either<A, B> parse(StringReader reader) throws CommandSyntaxException {
        // The start position is saved so the second type can parse from the same point after the
        // first has consumed part of the input and failed.
        int start = reader.getCursor();
        try {
            // When both types could accept the text, the first one wins, so the result is a left.
            return Either.left(a.parse(reader));
        } catch (CommandSyntaxException e_a) {
            reader.setCursor(start);
            try {
                return Either.right(b.parse(reader));
            } catch (CommandSyntaxException e_b) {
                throw MERGED_ERROR.create(e_a.getMessage(), e_b.getMessage());
            }
        }
    }

    @Override
    public <S> Either<A, B> parse(StringReader reader, S source) throws CommandSyntaxException {
        int start = reader.getCursor();
        try {
            return Either.left(a.parse(reader, source));
        } catch (CommandSyntaxException e_a) {
            reader.setCursor(start);
            try {
                return Either.right(b.parse(reader, source));
            } catch (CommandSyntaxException e_b) {
                throw MERGED_ERROR.create(e_a.getMessage(), e_b.getMessage());
            }
        }
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        var futureA = a.listSuggestions(context, builder);
        var futureB = b.listSuggestions(context, builder);
        return futureA.thenCombine(futureB, (suggestionsA, suggestionsB) -> Suggestions.merge(context.getInput(), List.of(suggestionsA, suggestionsB)));
    }

    @Override
    public Collection<String> getExamples() {
        // Copying into a new list keeps the inner collections unmodified, and examples shared by
        // both types appear twice.
        Collection<String> examples = new ObjectArrayList<>(a.getExamples());
        examples.addAll(b.getExamples());
        return examples;
    }
}
