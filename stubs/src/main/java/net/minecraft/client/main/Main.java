// Stand-in for Minecraft's client main, written for this project: the stand-in game and its typed host actions.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;

import dev.eriksonn.aeronautics.index.AeroBlocks;
import dev.eriksonn.aeronautics.index.AeroRegistries;
import dev.ryanhcode.sable.Sable;
import dev.simulated_team.simulated.index.SimBlocks;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Reads only a leading --gameDir, then runs host actions from standard input until input ends or
 * one stops it; Minecraft's own main parses many launch options and opens a game window.
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Paths.get(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run").toAbsolutePath();
        Minecraft minecraft = new Minecraft(gameDir);
        ModLoader.loadMods(Dist.CLIENT, gameDir);
        // The host mods' blocks and registries are registered when their classes load.
        Class.forName(Sable.class.getName());
        Class.forName(Blocks.class.getName());
        Class.forName(SimBlocks.class.getName());
        Class.forName(AeroBlocks.class.getName());
        Class.forName(AeroRegistries.class.getName());
        HostActions.registerDefaults(minecraft);
        System.out.println("[game] ready; type host actions or /commands (\"help\" lists them)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.strip();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            if (!HostActions.run(line)) break;
        }
        minecraft.stop();
        System.out.println("[game] stopped");
    }
}
