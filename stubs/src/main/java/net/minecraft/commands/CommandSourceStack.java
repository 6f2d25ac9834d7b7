// Stand-in for Minecraft's CommandSourceStack, written for this project.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Who runs a command, and where: a level, a position in it and, usually, the entity that typed
 * the command. Chat it gets is printed to standard output, one line each, as "[chat] text", or
 * "[chat] (error) text" for failures. Click and hover events anywhere in the message follow its
 * text as " [click: action value]" and " [hover: text]".
 */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType ERROR_NOT_ENTITY =
            new SimpleCommandExceptionType(Component.literal("An entity is required to run this command here"));
    private static final SimpleCommandExceptionType ERROR_NOT_PLAYER =
            new SimpleCommandExceptionType(Component.literal("A player is required to run this command here"));

    private final Level level;
    private final Vec3 position;
    private final @Nullable Entity entity;

    public CommandSourceStack(Level level, Vec3 position, @Nullable Entity entity) {
        this.level = level;
        this.position = position;
        this.entity = entity;
    }

    /**
     * The level the command runs in, on whichever side it runs.
     */
    public Level getUnsidedLevel() {
        return level;
    }

    /**
     * The server's level the command runs in; null for a command run on the client.
     */
    public @Nullable ServerLevel getLevel() {
        return level instanceof ServerLevel serverLevel ? serverLevel : null;
    }

    public Vec3 getPosition() {
        return position;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    public Entity getEntityOrException() throws CommandSyntaxException {
        if (entity == null) throw ERROR_NOT_ENTITY.create();
        return entity;
    }

    /**
     * The server's player that runs the command; a command run by anything else, or on the
     * client, fails.
     */
    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw ERROR_NOT_PLAYER.create();
    }

    /**
     * Shows a message in the source's chat. With one player, who sees their own command results,
     * whether operators are told as well makes no difference.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        System.out.println("[chat] " + chatLine(message.get()));
    }

    public void sendFailure(Component message) {
        System.out.println("[chat] (error) " + chatLine(message));
    }

    /**
     * The message's text, then its click and hover events in the order they appear.
     */
    private static String chatLine(Component message) {
        StringBuilder line = new StringBuilder(message.getString());
        appendEvents(message, line, Collections.newSetFromMap(new IdentityHashMap<>()));
        return line.toString();
    }

    private static void appendEvents(Component component, StringBuilder line, Set<Object> seen) {
        if (!(component instanceof MutableComponent mutable)) return;
        ClickEvent click = mutable.getStyle().getClickEvent();
        if (click != null && seen.add(click)) line.append(" [click: ").append(click).append(']');
        HoverEvent hover = mutable.getStyle().getHoverEvent();
        if (hover != null && seen.add(hover)) line.append(" [hover: ").append(hover).append(']');
        for (Object arg : mutable.getArgs()) {
            if (arg instanceof Component argument) appendEvents(argument, line, seen);
        }
        for (Component sibling : mutable.getSiblings()) appendEvents(sibling, line, seen);
    }
}
