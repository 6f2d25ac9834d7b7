// Stand-in for Minecraft's chat HoverEvent, written for this project.
package net.minecraft.network.chat;

/**
 * What hovering over a piece of chat text shows.
 */
public class HoverEvent {
    private final Action<?> action;
    private final Object value;

    public <T> HoverEvent(Action<T> action, T value) {
        this.action = action;
        this.value = value;
    }

    /**
     * The shown text: a component's string, or the value as text.
     */
    @Override
    public String toString() {
        return value instanceof Component c ? c.getString() : String.valueOf(value);
    }

    /**
     * A kind of hover, typed by the value it shows.
     */
    public static final class Action<T> {
        public static final Action<Component> SHOW_TEXT = new Action<>();

        private Action() {
        }
    }
}
