// Stand-in for Minecraft's ChatFormatting, written for this project.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

/**
 * Text colours and formats. Each has a code letter; written into a string as the section sign and
 * the letter (e.g. "§7"), it changes the look of the text that follows.
 */
public enum ChatFormatting {
    DARK_GRAY('8', 0x555555),
    GRAY('7', 0xAAAAAA),
    GREEN('a', 0x55FF55),
    AQUA('b', 0x55FFFF),
    WHITE('f', 0xFFFFFF),
    ITALIC('o', null);

    public static final char PREFIX_CODE = '\u00A7';

    private final char code;
    private final @Nullable Integer color;

    ChatFormatting(char code, @Nullable Integer color) {
        this.code = code;
        this.color = color;
    }

    public @Nullable Integer getColor() {
        return color;
    }

    public boolean isColor() {
        return color != null;
    }

    /**
     * The formatting with this code letter, or null when there is none.
     */
    public static @Nullable ChatFormatting getByCode(char code) {
        char lower = Character.toLowerCase(code);
        for (ChatFormatting formatting : values()) {
            if (formatting.code == lower) return formatting;
        }
        return null;
    }

    @Override
    public String toString() {
        return "" + PREFIX_CODE + code;
    }
}
