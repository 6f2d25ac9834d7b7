package com.elrobex.betterdiagram;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Plays the stand-in game as the README's start command does, in a JVM of its own, with typed
 * lines; returns what it printed.
 */
public final class GameSession {
    private GameSession() {
    }

    public static String play(String... lines) {
        try {
            return play(Files.createTempDirectory("bcd-game"), lines);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays in the given game folder, so that a later session finds the worlds and configs of an
     * earlier one.
     */
    public static String play(Path gameDir, String... lines) {
        try {
            String java = ProcessHandle.current().info().command().orElse("java");
            Process process = new ProcessBuilder(List.of(java, "-cp", System.getProperty("java.class.path"),
                    "net.neoforged.fml.loading.StandInLauncher", "--gameDir", gameDir.toString()))
                    .redirectErrorStream(true)
                    .start();
            try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
                for (String line : lines) in.write(line + "\n");
                in.write("quit\n");
            }
            byte[] out = process.getInputStream().readAllBytes();
            if (!process.waitFor(120, TimeUnit.SECONDS)) process.destroyForcibly();
            return new String(out, StandardCharsets.UTF_8);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
