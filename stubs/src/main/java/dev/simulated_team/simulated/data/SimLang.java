// Stand-in for Simulated's SimLang, written for this project.
package dev.simulated_team.simulated.data;

import dev.simulated_team.simulated.Simulated;

import net.createmod.catnip.lang.LangBuilder;

/**
 * Text builders for Simulated's own translation keys (simulated.<key>).
 */
public class SimLang {
    public static LangBuilder builder() {
        return new LangBuilder(Simulated.MOD_ID);
    }

    public static LangBuilder translate(String key, Object... args) {
        return builder().translate(key, args);
    }

    public static LangBuilder text(String text) {
        return builder().text(text);
    }
}
