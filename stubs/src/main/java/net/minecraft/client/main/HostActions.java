// Stand-in game's typed host actions, written for this project.
package net.minecraft.client.main;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;

/**
 * What a player does in the stand-in game, one typed line each: the action's name, then its
 * words.
 */
public class HostActions {
    private static final Map<String, Action> ACTIONS = new LinkedHashMap<>();

    public record Action(String usage, Consumer<String[]> run) { }

    public static void register(String name, String usage, Consumer<String[]> run) {
        ACTIONS.put(name, new Action(usage, run));
    }

    static void registerDefaults(Minecraft mc) {
        register("help", "help", a -> ACTIONS.forEach((name, action) -> System.out.println("  " + action.usage)));
        register("join", "join [vanilla]  (join the integrated server; 'vanilla': its server side runs without the mod)",
                a -> mc.joinIntegratedServer(!(a.length > 1 && a[1].equals("vanilla"))));
        register("leave", "leave", a -> mc.disconnect());
        register("tick", "tick [n]", a -> {
            int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
            for (int i = 0; i < n; i++) mc.tick();
            System.out.println("[game] ticked " + n);
        });
    }

    /**
     * Runs one line; false when the game should quit.
     */
    static boolean run(String line) {
        String[] words = line.split("\\s+");
        if (words[0].equals("quit")) return false;
        Action action = ACTIONS.get(words[0]);
        try {
            if (action == null) System.out.println("Unknown action: " + words[0]);
            else action.run.accept(words);
        } catch (RuntimeException e) {
            System.out.println("[game] " + words[0] + " failed: " + e);
            e.printStackTrace(System.out);
        }
        return true;
    }
}
