// Stand-in for Minecraft's Vec3Argument, written for this project.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Three coordinates "x y z". Each is a number, or "~" with an optional number for an offset from
 * the source's position. A whole number typed for x or z without a decimal point means the middle
 * of that block, so 0.5 is added to it. Local coordinates ("^") are not supported.
 */
public class Vec3Argument implements ArgumentType<Coordinates> {
    private static final SimpleCommandExceptionType ERROR_INCOMPLETE =
            new SimpleCommandExceptionType(Component.literal("Incomplete (expected 3 coordinates)"));
    private static final SimpleCommandExceptionType ERROR_EXPECTED =
            new SimpleCommandExceptionType(Component.literal("Expected a coordinate"));
    private static final SimpleCommandExceptionType ERROR_LOCAL =
            new SimpleCommandExceptionType(Component.literal("Local coordinates (^) are not supported"));

    private final boolean centerCorrect;

    private Vec3Argument(boolean centerCorrect) {
        this.centerCorrect = centerCorrect;
    }

    /**
     * With centerCorrect, whole x and z numbers get +0.5, the middle of the block.
     */
    public static Vec3Argument vec3(boolean centerCorrect) {
        return new Vec3Argument(centerCorrect);
    }

    @Override
    public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        Coordinate x = readCoordinate(reader, centerCorrect);
        expectSpace(reader, start);
        Coordinate y = readCoordinate(reader, false);
        expectSpace(reader, start);
        Coordinate z = readCoordinate(reader, centerCorrect);
        return source -> {
            Vec3 origin = source.getPosition();
            return new Vec3(x.resolve(origin.x), y.resolve(origin.y), z.resolve(origin.z));
        };
    }

    private static void expectSpace(StringReader reader, int start) throws CommandSyntaxException {
        if (!reader.canRead() || reader.peek() != ' ') {
            reader.setCursor(start);
            throw ERROR_INCOMPLETE.createWithContext(reader);
        }
        reader.skip();
    }

    private static Coordinate readCoordinate(StringReader reader, boolean centerCorrect) throws CommandSyntaxException {
        if (reader.canRead() && reader.peek() == '^') {
            throw ERROR_LOCAL.createWithContext(reader);
        }
        boolean relative = reader.canRead() && reader.peek() == '~';
        if (relative) {
            reader.skip();
            if (!reader.canRead() || reader.peek() == ' ') {
                return new Coordinate(true, 0);
            }
        } else if (!reader.canRead() || reader.peek() == ' ') {
            throw ERROR_EXPECTED.createWithContext(reader);
        }
        int numberStart = reader.getCursor();
        double value = reader.readDouble();
        boolean whole = reader.getString().substring(numberStart, reader.getCursor()).indexOf('.') < 0;
        if (!relative && centerCorrect && whole) {
            value += 0.5;
        }
        return new Coordinate(relative, value);
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        return SharedSuggestionProvider.suggest(List.of("~", "~ ~", "~ ~ ~"), builder);
    }

    /**
     * One axis: a value, or an offset from the source's position on that axis.
     */
    private record Coordinate(boolean relative, double value) {
        double resolve(double origin) {
            return relative ? origin + value : value;
        }
    }
}
