// Stand-in for Minecraft's handling of typed commands, written for this project.
package net.minecraft.commands;

import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * What the game does with a typed command line ("/..."): the client's own commands get it first,
 * the server gets the rest.
 */
public final class TypedCommands {
    /**
     * Seconds the suggest action waits for completions that are still being worked out.
     */
    private static final int SUGGEST_WAIT_SECONDS = 2;

    private TypedCommands() {
    }

    /**
     * Runs a command line. It runs on the client when the client's commands take the whole line.
     * Otherwise it goes to the server, unless the client knows its first word and read further
     * into it than the server; then the client's error is shown.
     */
    public static void run(Minecraft mc, String line) {
        String command = line.startsWith("/") ? line.substring(1) : line;
        if (!inWorld(mc)) {
            System.out.println("[game] there is no world: join one to run commands");
            return;
        }
        Commands clientCommands = mc.getClientCommands();
        ParseResults<CommandSourceStack> client = clientCommands.getDispatcher().parse(command, clientSource(mc));
        if (isComplete(client)) {
            clientCommands.performCommand(client);
            return;
        }
        MinecraftServer server = mc.getSingleplayerServer();
        ParseResults<CommandSourceStack> onServer = server.getCommands().getDispatcher().parse(command, serverSource(serverPlayer(mc)));
        boolean toServer = isComplete(onServer) || client.getNodes().isEmpty()
                || onServer.getReader().getCursor() > client.getReader().getCursor();
        if (toServer) server.getCommands().performCommand(onServer);
        else clientCommands.performCommand(client);
    }

    /**
     * Prints the completions for the end of a partly typed command line as "[suggest] a, b, c",
     * from the client's and the server's commands together. A "|" at the end marks the cursor,
     * so that "/bcd |" asks for the word after "bcd ".
     */
    public static void suggest(Minecraft mc, String partial) {
        String command = partial.startsWith("/") ? partial.substring(1) : partial;
        if (command.endsWith("|")) command = command.substring(0, command.length() - 1);
        if (!inWorld(mc)) {
            System.out.println("[game] there is no world: join one to get suggestions");
            return;
        }
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        var clientDispatcher = mc.getClientCommands().getDispatcher();
        futures.add(clientDispatcher.getCompletionSuggestions(clientDispatcher.parse(command, clientSource(mc))));
        var serverDispatcher = mc.getSingleplayerServer().getCommands().getDispatcher();
        futures.add(serverDispatcher.getCompletionSuggestions(serverDispatcher.parse(command, serverSource(serverPlayer(mc)))));
        String typed = command;
        CompletableFuture<Suggestions> all = CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(typed, futures.stream().map(CompletableFuture::join).toList()));
        try {
            List<Suggestion> list = all.get(SUGGEST_WAIT_SECONDS, TimeUnit.SECONDS).getList();
            String texts = list.stream().map(Suggestion::getText).collect(Collectors.joining(", "));
            System.out.println("[suggest] " + (list.isEmpty() ? "(none)" : texts));
        } catch (TimeoutException e) {
            System.out.println("[suggest] (still working them out after " + SUGGEST_WAIT_SECONDS + " s)");
        } catch (Exception e) {
            System.out.println("[suggest] (failed: " + e + ")");
        }
    }

    private static boolean inWorld(Minecraft mc) {
        return mc.player != null && mc.level != null && mc.getClientCommands() != null;
    }

    private static boolean isComplete(ParseResults<CommandSourceStack> parse) {
        return !parse.getReader().canRead() && parse.getContext().getCommand() != null;
    }

    private static CommandSourceStack clientSource(Minecraft mc) {
        return new CommandSourceStack(mc.level, mc.player.position(), mc.player);
    }

    private static CommandSourceStack serverSource(ServerPlayer player) {
        return new CommandSourceStack(player.serverLevel(), player.position(), player);
    }

    /**
     * The server's copy of the client's player, the integrated server's only player.
     */
    private static ServerPlayer serverPlayer(Minecraft mc) {
        return mc.getSingleplayerServer().getPlayerList().getFirst();
    }
}
