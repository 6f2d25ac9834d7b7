// Stand-in for NeoForge's ModList, written for this project.
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    final Map<String, ModContainer> mods = new LinkedHashMap<>();

    /**
     * This stub never returns null; FML's ModList is null until the mods are listed.
     */
    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Set<String> modIds() {
        return mods.keySet();
    }
}
