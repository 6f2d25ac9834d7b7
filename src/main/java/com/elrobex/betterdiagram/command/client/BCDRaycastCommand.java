/*
 * Adds "raycast <direction> <maxDistance> [hitLiquid] [hitEntity]" to the bcd tree. The direction
 * is either a named RaycastDirection, which can resolve to several vectors, or explicit vec3
 * coordinates. Every ray starts at the source position projected out of any sub-level into
 * main-world coordinates and is cast through RaycastHelper. Block and entity hits are reported as
 * chat lines followed by the hit position, misses report "nothing", and flags left out default to
 * false.
 */
package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;
import com.elrobex.betterdiagram.command.client.arg.EitherArgumentType;
import com.elrobex.betterdiagram.command.client.arg.MapArgumentType;
import com.elrobex.betterdiagram.command.client.arg.RaycastDirection;
import com.elrobex.betterdiagram.util.RaycastHelper;
import com.elrobex.betterdiagram.util.format.VecFormat;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.companion.math.JOMLConversion;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3d;
import org.joml.Vector3dc;

public class BCDRaycastCommand {
    /**
     * A direction argument is accepted either as a name from RaycastDirection.nameToDirection or
     * as vec3 coordinates, and get returns the result as an Either; with vec3(false), whole-number
     * coordinates are not shifted to block centres.
     */
    private static final EitherArgumentType<RaycastDirection, Coordinates> directionArgumentType = EitherArgumentType.eitherArgument(MapArgumentType.mapArgument(RaycastDirection.nameToDirection), Vec3Argument.vec3(false));
    /**
     * Shared scratch vector that handleResult overwrites with each hit location before formatting
     * it.
     */
    private static final Vector3d tmp = new Vector3d();

    public static void register(LiteralArgumentBuilder<CommandSourceStack> bcdCommand) {
        var command = Commands.literal("raycast");
        // Each shorter form of the command has its own executes, so "raycast up 10" casts with
        // both flags false and "raycast up 10 true" hits liquids but not entities.
        command.then(Commands.argument("direction", directionArgumentType)
                .then(Commands.argument("maxDistance", FloatArgumentType.floatArg(0.1f, 2000))
                        .then(Commands.argument("hitLiquid", BoolArgumentType.bool())
                                .then(Commands.argument("hitEntity", BoolArgumentType.bool())
                                        .executes(ctx -> doRaycast(ctx, BoolArgumentType.getBool(ctx, "hitLiquid"), BoolArgumentType.getBool(ctx, "hitEntity")))
                                ).executes(ctx -> doRaycast(ctx, BoolArgumentType.getBool(ctx, "hitLiquid"), false))
                        ).executes(ctx -> doRaycast(ctx, false, false))
                )
        );
        bcdCommand.then(command);
    }

    private static int doRaycast(CommandContext<CommandSourceStack> ctx, boolean hitLiquid, boolean hitEntity) throws CommandSyntaxException {
        final Either<RaycastDirection, Coordinates> direction = directionArgumentType.get(ctx, "direction");
        final float maxDistance = FloatArgumentType.getFloat(ctx, "maxDistance");

        // A named direction is resolved through its function against the context and may produce
        // several vectors; resolved coordinates become a one-element list and are used directly as
        // the direction vector.
        return doRaycast(ctx, direction.map(it -> it.direction().apply(ctx),
                it -> List.of(JOMLConversion.toJOML(it.getPosition(ctx.getSource())))), maxDistance, hitLiquid, hitEntity);
    }

    private static int doRaycast(CommandContext<CommandSourceStack> ctx, Iterable<Vector3dc> directions,
                                 float maxDistance, boolean hitLiquid, boolean hitEntity) throws CommandSyntaxException {
        CommandSourceStack source = ctx.getSource();
        Level level = source.getUnsidedLevel();
        // A source with no entity throws a CommandSyntaxException here, so the command fails
        // before any ray is cast.
        Entity executor = source.getEntityOrException();

        // Projecting out of a sub-level maps the source position into main-world coordinates, so
        // the ray starts where the executor appears in the world.
        Vector3dc mainWorldStart = Sable.HELPER.projectOutOfSubLevel(level, JOMLConversion.toJOML(source.getPosition()));
        Vec3 startVec3 = JOMLConversion.toMojang(mainWorldStart);

        // Each direction is cast separately from the same start point and reports its own block of
        // messages.
        for (Vector3dc rawDir : directions) {
            HitResult finalHit = RaycastHelper.getHitResult(level, startVec3, rawDir, maxDistance,
                    executor, hitLiquid, hitEntity, false);


            if (finalHit.getType() != HitResult.Type.MISS) {
                handleResult(source, finalHit, level);
            } else {
                source.sendSuccess(() -> Component.translatable("bcd.command.raycast.nothing"), false);
            }
        }
        // The result is 1 whether or not anything was hit.
        return 1;
    }

    private static void handleResult(CommandSourceStack source, HitResult hit, Level level) {
        Vec3 pos = hit.getLocation();
        JOMLConversion.toJOML(pos, tmp);

        final var posComponent = Component.translatable("bcd.command.raycast.pos", VecFormat.Presets.lightGray(tmp));
        // Only block and entity hits produce output; any other hit type returns early without the
        // position line.
        if (hit instanceof BlockHitResult bHit) {
            BlockPos blockPos = bHit.getBlockPos();
            BlockState state = level.getBlockState(blockPos);
            Direction side = bHit.getDirection();
            source.sendSuccess(() -> Component.translatable("bcd.command.raycast.block.name",
                    state.getBlock().getName()).withStyle(it -> it.withHoverEvent(
                    new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(state.toString())))), false);

            source.sendSuccess(() -> Component.translatable("bcd.command.raycast.block.pos", blockPos.toShortString()), false);
            source.sendSuccess(() -> Component.translatable("bcd.command.raycast.block.side", side.getName()), false);
        } else if (hit instanceof EntityHitResult eHit) {
            Entity entity = eHit.getEntity();
            source.sendSuccess(() -> Component.translatable("bcd.command.raycast.entity.name",
                    entity.getDisplayName()).withStyle(it -> it.withHoverEvent(
                    new HoverEvent(
                            HoverEvent.Action.SHOW_TEXT, Component.literal(entity.getType().toString())
                    ))), false);
            source.sendSuccess(() -> Component.translatable("bcd.command.raycast.entity.uuid",
                    entity.getStringUUID()), false);
        } else return;
        // The position line is sent last, after the name and detail lines of the hit.
        source.sendSuccess(() -> posComponent, false);
    }
}
