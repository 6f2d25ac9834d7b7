// Stand-in for Minecraft's chat ClickEvent, written for this project.
package net.minecraft.network.chat;

import java.util.Locale;

/**
 * What clicking a piece of chat text does, with the value it does it with.
 */
public class ClickEvent {
    private final Action action;
    private final String value;

    public ClickEvent(Action action, String value) {
        this.action = action;
        this.value = value;
    }

    /**
     * E.g. "copy_to_clipboard 1234".
     */
    @Override
    public String toString() {
        return action.getSerializedName() + " " + value;
    }

    public enum Action {
        COPY_TO_CLIPBOARD;

        public String getSerializedName() {
            return name().toLowerCase(Locale.ROOT);
        }
    }
}
