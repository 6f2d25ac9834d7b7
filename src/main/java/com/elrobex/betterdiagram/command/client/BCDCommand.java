/*
 * Registers the client-side "bcd" command tree. "com" opens a centre-of-mass screen for the
 * player, "pressure" shows the pressure screen for the player's level, and "mass <value>" opens a
 * block-by-mass screen. The sublevel_info and raycast subcommands are attached by their own
 * register methods before the whole tree is handed to the dispatcher. Mass suggestions come from
 * cached mass variants that may already be computed or still pending, and they are offered sorted
 * by numeric value.
 */
package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.elrobex.betterdiagram.gui.screen.COM.COMScreen;
import com.elrobex.betterdiagram.gui.screen.blockmass.BlockByMassScreen;
import com.elrobex.betterdiagram.gui.screen.pressure.PressureScreen;
import com.elrobex.betterdiagram.util.CenterMassCache;
import com.elrobex.betterdiagram.util.async.MassVariants;

import java.util.Comparator;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;

public class BCDCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext buildContext) {
        var bcdCommand = Commands.literal("bcd");
        bcdCommand.then(Commands.literal("com").executes(context -> {
                    var mc = Minecraft.getInstance();
                    mc.setScreen(new COMScreen(COMScreen.GLOBAL_CONTEXT, mc.player));
                    return 1;
                }))
                .then(Commands.literal("pressure").executes(context -> {
                    var mc = Minecraft.getInstance();

                    PressureScreen.show(mc.player.level());
                    return 1;
                }))
                .then(Commands.literal("mass")
                        .then(Commands.argument("mass", FloatArgumentType.floatArg())
                                .suggests(BCDCommand::massSuggestions)
                                .executes(ctx -> {
                            float mass = FloatArgumentType.getFloat(ctx, "mass");

                            var mc = Minecraft.getInstance();
                            // The boolean from show becomes the command result: 1 when the screen
                            // was opened and 0 otherwise, so a failed lookup is not counted as a
                            // success.
                            if (BlockByMassScreen.show(mc, mc.player.level(), mass)) return 1;

                            return 0;
                        })));

        // Sibling subcommands must be attached before dispatcher.register, because registering
        // builds the literal node and later additions to the builder would not reach the
        // dispatcher.
        BCDInfoCommand.register(bcdCommand);
        BCDRaycastCommand.register(bcdCommand);
        dispatcher.register(bcdCommand);
    }

    private static CompletableFuture<Suggestions> massSuggestions(CommandContext<CommandSourceStack> ctx,
                                                                  SuggestionsBuilder suggestionsBuilder) {
        // getClient yields an Either holding a ready MassVariants or a future of one; mapping the
        // ready case to a completed future lets both cases continue as a single future.
        CompletableFuture<MassVariants> massVariants = CenterMassCache.massVariants.getClient()
                .map(CompletableFuture::completedFuture, Function.identity());

        return massVariants.thenCompose(it -> {
                    String[] strings = new String[it.variants.size()];
                    for (int i = 0; i < it.variants.size(); i++) {
                        // Each variant is turned into text with string concatenation, so 2.5
                        // becomes "2.5"; the sort below parses these strings back into numbers.
                        strings[i] = "" + it.variants.getDouble(i);
                    }
                    return SharedSuggestionProvider.suggest(strings, suggestionsBuilder);
                })
                .thenApply(it -> {
                    // Sorting by the parsed value puts "9.0" before "10.0", an order that a plain
                    // text comparison would reverse.
                    it.getList().sort(Comparator.comparingDouble(it2 -> Double.parseDouble(it2.getText())));
                    return it;
                });
    }
}
