// Stand-in for Minecraft's chat Component, written for this project.
package net.minecraft.network.chat;

/**
 * A piece of text: a literal or a translation key with arguments, followed by its siblings.
 */
public interface Component {
    String getString();

    MutableComponent copy();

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
