/*
 * Pairs a name with a function that turns the command context into the direction vectors to cast
 * along. The static block registers the six axis directions from Minecraft's Direction normals,
 * plus lookat, which reads the executing entity's view vector. nameToDirection is the fastutil map
 * type that MapArgumentType.mapArgument accepts, so these names can be parsed as an argument.
 */
package com.elrobex.betterdiagram.command.client.arg;

import com.google.common.collect.ImmutableList;
import com.mojang.brigadier.context.CommandContext;

import dev.ryanhcode.sable.companion.math.JOMLConversion;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Function;

import lombok.SneakyThrows;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public record RaycastDirection(String name, Function<CommandContext<CommandSourceStack>, Iterable<Vector3dc>> direction) {

    public static final ObjectArrayList<RaycastDirection> directions = new ObjectArrayList<>();
    public static final Object2ObjectOpenHashMap<String, RaycastDirection> nameToDirection = new Object2ObjectOpenHashMap<>();

    static {

        for (Direction direction : Direction.values()) {
            Vec3i normal = direction.getNormal();
            addDirection(constant(direction.getName(), new Vector3d(normal.getX(), normal.getY(), normal.getZ())));
        }
        addDirection(new RaycastDirection("lookat", RaycastDirection::findViewVector));
    }

    public static void addDirection(RaycastDirection direction) {
        // A name that is already present is overwritten, so the later registration wins.
        nameToDirection.put(direction.name, direction);
    }

    public static RaycastDirection constant(String name, Vector3dc direction) {
        List<Vector3dc> list = List.of(direction);
        // The list is built once, and the same instance is returned for every context.
        return new RaycastDirection(name, ctx -> list);
    }

    public static RaycastDirection constant(String name, Vector3dc first, Vector3dc second, Vector3dc... direction) {
        // The two fixed parameters force at least two vectors, and the varargs append any further
        // ones in order.
        ImmutableList<Vector3dc> list = ImmutableList.<Vector3dc>builder().add(first).add(second).add(direction).build();
        return new RaycastDirection(name, ctx -> list);
    }

    @SneakyThrows
    private static Iterable<Vector3dc> findViewVector(CommandContext<CommandSourceStack> ctx) {
        // This throws a command syntax exception when the source has no entity, for example the
        // console; SneakyThrows lets it pass through Function.apply without being declared.
        Entity entity = ctx.getSource().getEntityOrException();
        return List.of(JOMLConversion.toJOML(entity.getLookAngle()));
    }
}
