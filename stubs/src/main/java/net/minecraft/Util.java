// Stand-in for Minecraft's Util, written for this project.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Util {
    private static final ExecutorService BACKGROUND = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "Worker-Main");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Where the game runs work that must not hold up a tick.
     */
    public static ExecutorService backgroundExecutor() {
        return BACKGROUND;
    }
}
