// Stand-in for NeoForge's loader (FML), written for this project: boots Mixin and starts the stand-in game.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.ext.Extensions;

/**
 * Boots Mixin with {@link StandInMixinService}, adds the mixin configs that each mod's
 * META-INF/neoforge.mods.toml names, makes every target class load (so a mixin that matches
 * nothing fails here), then runs the game's main class inside the transforming class loader.
 */
public class StandInLauncher {
    public static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static final Pattern MIXIN_CONFIG = Pattern.compile("config\\s*=\\s*\"([^\"]+)\"");

    public static void main(String[] args) throws Throwable {
        System.setProperty("mixin.service", StandInMixinService.class.getName());
        System.setProperty("mixin.debug.countInjections", "true");
        System.setProperty("mixin.env.disableRefMap", "true");
        ClassLoader parent = StandInLauncher.class.getClassLoader();
        GameClassLoader gameLoader = new GameClassLoader(parent);
        StandInMixinService.gameLoader = gameLoader;

        MixinBootstrap.init();
        IMixinTransformer transformer = StandInMixinService.transformer();
        ((Extensions) transformer.getExtensions()).add(new AppliedMixinsLog());
        MixinExtrasBootstrap.init();
        for (String config : mixinConfigs(parent)) {
            Mixins.addConfiguration(config);
            System.out.println("[loader] mixin config " + config + " added");
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        gameLoader.transformer = transformer;
        Class<?> main = Class.forName("net.minecraft.client.main.Main", false, gameLoader);
        // Loads every mixin target now: a missing target member or an injector that matches nothing fails the start.
        MixinEnvironment.getCurrentEnvironment().audit();

        Thread.currentThread().setContextClassLoader(gameLoader);
        main.getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static List<String> mixinConfigs(ClassLoader loader) throws IOException {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources(MODS_TOML))) {
            try (InputStream in = url.openStream()) {
                Matcher m = MIXIN_CONFIG.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) configs.add(m.group(1));
            }
        }
        return configs;
    }
}
