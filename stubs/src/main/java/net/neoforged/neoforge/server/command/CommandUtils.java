// Stand-in for NeoForge's CommandUtils, written for this project.
package net.neoforged.neoforge.server.command;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class CommandUtils {
    /**
     * The translated text for key (NeoForge's English texts are in assets/neoforge/lang).
     */
    public static MutableComponent makeTranslatableWithFallback(String key, Object... args) {
        return Component.translatable(key, args);
    }
}
