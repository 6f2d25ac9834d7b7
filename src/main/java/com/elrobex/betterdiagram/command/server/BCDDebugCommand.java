/*
 * Adds a debug literal under the given parent command, with two plot subcommands. tp moves the
 * running player to a plot grid cell. generate builds a block volume centred on the player and has
 * one branch for each PlotGenerator constant. Each generate branch takes radius and depth, then
 * any extra arguments its generator attaches, and a shared executor reads those values and hands
 * them to genPlot.
 */
package com.elrobex.betterdiagram.command.server;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class BCDDebugCommand {
    public static void register(LiteralArgumentBuilder<CommandSourceStack> bcdCommand) {
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("debug");

        command.then(Commands.literal("plot")
                .then(
                        Commands.literal("tp")
                                .then(
                                        Commands.argument("x", IntegerArgumentType.integer())
                                                .then(
                                                        Commands.argument("z", IntegerArgumentType.integer())
                                                                .executes(
                                                                        ctx -> {
                                                                            CommandSourceStack source = ctx.getSource();
                                                                            // Fails with a command syntax exception unless the
                                                                            // source is a player.
                                                                            ServerPlayer entity = source.getPlayerOrException();


                                                                            int z = IntegerArgumentType.getInteger(ctx, "z");
                                                                            int x = IntegerArgumentType.getInteger(ctx, "x");
                                                                            // Plots are spaced 1000 blocks apart, and the player
                                                                            // lands on the block centre at y 1; for x 2 and z -3
                                                                            // the target is 2000.5, 1, -2999.5.
                                                                            entity.teleportTo(x * 1000 + 0.5f, 1, z * 1000 + 0.5f);
                                                                            return 1;
                                                                        }
                                                                )
                                                )
                                )
                )
                .then(getGenerateCommand())
        );

        bcdCommand.then(command);
    }

    private static LiteralArgumentBuilder<CommandSourceStack> getGenerateCommand() {
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("generate");

        for (PlotGenerator type : PlotGenerator.values()) {
            // Each generator gets its own executor that captures its type, and the generator's
            // addArguments decides which nodes after depth can run it.
            Command<CommandSourceStack> exec = ctx -> {
                CommandSourceStack source = ctx.getSource();
                genPlot(ctx, source.getPlayerOrException(),
                        source.getLevel(),
                        IntegerArgumentType.getInteger(ctx, "radius"),
                        IntegerArgumentType.getInteger(ctx, "depth"),
                        type);
                source.sendSuccess(() -> Component.literal("Done."), false);
                return 1;
            };
            command.then(
                    Commands.literal(type.name().toLowerCase())
                            .then(
                                    Commands.argument("radius", IntegerArgumentType.integer())
                                            .then(type.addArguments(Commands.argument("depth", IntegerArgumentType.integer()), exec))
                            )
            );
        }
        return command;
    }

    /**
     * The player's block x and z become the plot centre; the player's y is ignored, because
     * plotPoses always spans the layers from -depth up to 0.
     */
    private static void genPlot(CommandContext<CommandSourceStack> ctx, ServerPlayer entity, Level level, int radius, int depth, PlotGenerator type) {
        BlockPos blockPos = entity.blockPosition();
        int plotX = blockPos.getX();
        int plotZ = blockPos.getZ();
        LevelAccelerator accelerator = new LevelAccelerator(level);
        type.generate(accelerator, plotX, plotZ, radius, depth, ctx);
    }
}
