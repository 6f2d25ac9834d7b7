// Stand-in for Minecraft's Language, written for this project: the en_us.json files on the class path.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.ModList;

public class Language {
    private static final List<String> HOST_NAMESPACES = List.of("minecraft", "create", "ponder", "catnip", "veil", "neoforge", "sable", "simulated", "aeronautics");
    private static Language instance;
    private final Map<String, String> entries = new HashMap<>();

    public static synchronized Language getInstance() {
        if (instance == null) instance = new Language();
        return instance;
    }

    /**
     * Reads only the en_us files on the class path, once, on first use; the game's client language
     * follows the selected language and reloads with resources.
     */
    private Language() {
        ClassLoader loader = Language.class.getClassLoader();
        List<String> namespaces = new java.util.ArrayList<>(HOST_NAMESPACES);
        namespaces.addAll(ModList.get().modIds());
        try {
            for (String namespace : namespaces) {
                for (URL file : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader r = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
                        Map<String, String> map = new Gson().fromJson(r, new TypeToken<Map<String, String>>() { }.getType());
                        entries.putAll(map);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read language files", e);
        }
    }

    public String getOrDefault(String key, String fallback) {
        return entries.getOrDefault(key, fallback);
    }

    public boolean has(String key) {
        return entries.containsKey(key);
    }
}
