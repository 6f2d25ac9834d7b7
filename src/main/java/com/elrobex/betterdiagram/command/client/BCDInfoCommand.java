/*
 * Adds "sublevel_info <sub_level>" to the bcd tree. It resolves the selector to client sub-levels
 * and prints their count. Then, for each sub-level, it prints one line with the UUID (click to
 * copy, plus the name in dark gray when there is one) and one line with its logical position. A
 * selector that matches nothing fails with the no-sub-levels error.
 */
package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.ryanhcode.sable.api.command.SableCommandHelper;
import dev.ryanhcode.sable.companion.math.Pose3dc;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import java.util.Collection;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

import org.joml.Vector3dc;

public class BCDInfoCommand {
    public static void register(LiteralArgumentBuilder<CommandSourceStack> bcdCommand) {
        bcdCommand.then(Commands.literal("sublevel_info")
                .then(Commands.argument("sub_level", ClientSubLevelArgumentType.subLevels())
                        .executes(ctx -> {
                    final CommandSourceStack source = ctx.getSource();
                    final Collection<ClientSubLevel> subLevels = ClientSubLevelArgumentType.getSubLevels(ctx, "sub_level");

                    // Throwing here, rather than returning 0, shows the error message to the user
                    // and skips the count line entirely.
                    if (subLevels.isEmpty()) {
                        throw SableCommandHelper.ERROR_NO_SUB_LEVELS_FOUND.create();
                    }

                    source.sendSuccess(() -> Component.translatable("commands.sable.info.count", subLevels.size()), false);

                    for (ClientSubLevel subLevel : subLevels) {
                        // Only the pose object is fetched here; its position is read later, inside
                        // the message supplier below.
                        final Pose3dc pose = subLevel.logicalPose();

                        // One UUID string serves as the displayed text, the clipboard payload and
                        // the shift-click insertion text.
                        final String uuid = subLevel.getUniqueId().toString();
                        source.sendSuccess(() -> {
                            MutableComponent component = Component.translatable("commands.sable.info.name", Component.literal(uuid))
                                    .setStyle(Style.EMPTY
                                            .withColor(ChatFormatting.GREEN)
                                            .withClickEvent(new ClickEvent(ClickEvent.Action.COPY_TO_CLIPBOARD, uuid))
                                            .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.translatable("chat.copy.click")))
                                            .withInsertion(uuid));


                            // Unnamed sub-levels show only their UUID, while named ones get " -
                            // name" appended.
                            if (subLevel.getName() != null) {
                                component.append(" - ").append(Component.literal(subLevel.getName())
                                        .withStyle(ChatFormatting.DARK_GRAY));
                            }
                            return component;
                        }, false);
                        source.sendSuccess(() -> {
                            final Vector3dc pos = pose.position();
                            return Component.translatable(
                                    "commands.sable.info.position",
                                    pos.x(), pos.y(), pos.z()
                            );
                        }, false);
                    }
                    // The command result equals the number of sub-levels reported, so selecting
                    // three sub-levels returns 3.
                    return subLevels.size();
                })));
    }
}
