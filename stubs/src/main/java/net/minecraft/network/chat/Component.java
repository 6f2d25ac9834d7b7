// Stand-in for Minecraft's chat Component, written for this project.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.List;

/**
 * A piece of text: a literal or a translation key with arguments, with a style, followed by its
 * siblings.
 */
public interface Component extends FormattedText, Message {
    @Override
    String getString();

    MutableComponent copy();

    /**
     * The same text with no style and no siblings.
     */
    MutableComponent plainCopy();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
