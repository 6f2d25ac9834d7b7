// Stand-in for NeoForge's CommandUtils, written for this project.
package net.neoforged.neoforge.server.command;

import java.util.Map;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class CommandUtils {
    /**
     * English text for NeoForge's own keys, used when no language file on the class path has the
     * key. The patterns take their arguments as %s or %n$s.
     */
    private static final Map<String, String> FALLBACKS = Map.of(
            "commands.neoforge.arguments.enum.invalid", "Unknown value '%2$s', expected one of %1$s");

    /**
     * The translated text for key, or, where no language file has the key, its English fallback
     * with the arguments filled in (or the key itself when there is none).
     */
    public static MutableComponent makeTranslatableWithFallback(String key, Object... args) {
        if (Language.getInstance().has(key) || !FALLBACKS.containsKey(key)) {
            return Component.translatable(key, args);
        }
        Object[] texts = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            texts[i] = args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]);
        }
        return Component.literal(String.format(FALLBACKS.get(key), texts));
    }
}
