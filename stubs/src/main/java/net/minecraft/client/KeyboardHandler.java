// Stand-in for Minecraft's KeyboardHandler, written for this project: keys pressed by host actions.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.gui.screens.Screen;

import org.jetbrains.annotations.Nullable;

/**
 * The keys held down. Presses, releases and typed characters go to the open screen.
 */
public class KeyboardHandler {
    private static final Map<String, Integer> NAMED_KEYS = Map.ofEntries(
            Map.entry("shift", InputConstants.KEY_LSHIFT), Map.entry("rshift", InputConstants.KEY_RSHIFT),
            Map.entry("control", InputConstants.KEY_LCONTROL), Map.entry("ctrl", InputConstants.KEY_LCONTROL),
            Map.entry("alt", InputConstants.KEY_LALT), Map.entry("escape", InputConstants.KEY_ESCAPE),
            Map.entry("esc", InputConstants.KEY_ESCAPE), Map.entry("enter", InputConstants.KEY_RETURN),
            Map.entry("tab", InputConstants.KEY_TAB), Map.entry("backspace", InputConstants.KEY_BACKSPACE),
            Map.entry("delete", InputConstants.KEY_DELETE), Map.entry("left", InputConstants.KEY_LEFT),
            Map.entry("right", InputConstants.KEY_RIGHT), Map.entry("up", InputConstants.KEY_UP),
            Map.entry("down", InputConstants.KEY_DOWN), Map.entry("home", InputConstants.KEY_HOME),
            Map.entry("end", InputConstants.KEY_END), Map.entry("space", InputConstants.KEY_SPACE));

    private final Minecraft minecraft;
    private final Set<Integer> held = new HashSet<>();

    public KeyboardHandler(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * The key code for a name: one of the named keys above, or a single letter or digit; null
     * when there is none.
     */
    public static @Nullable Integer keyByName(String name) {
        String lower = name.toLowerCase();
        if (NAMED_KEYS.containsKey(lower)) return NAMED_KEYS.get(lower);
        if (lower.length() == 1 && lower.charAt(0) >= 'a' && lower.charAt(0) <= 'z') return InputConstants.KEY_A + lower.charAt(0) - 'a';
        if (lower.length() == 1 && Character.isDigit(lower.charAt(0))) return InputConstants.KEY_0 + lower.charAt(0) - '0';
        return null;
    }

    public boolean isKeyDown(int key) {
        return held.contains(key);
    }

    /**
     * Only shift, control and alt are reported here, read from the keys this stub holds, while the
     * game takes its modifiers from GLFW, which also reports the super key.
     */
    public int modifiers() {
        int modifiers = 0;
        if (isKeyDown(InputConstants.KEY_LSHIFT) || isKeyDown(InputConstants.KEY_RSHIFT)) modifiers |= InputConstants.MOD_SHIFT;
        if (isKeyDown(InputConstants.KEY_LCONTROL) || isKeyDown(InputConstants.KEY_RCONTROL)) modifiers |= InputConstants.MOD_CONTROL;
        if (isKeyDown(InputConstants.KEY_LALT) || isKeyDown(InputConstants.KEY_RALT)) modifiers |= InputConstants.MOD_ALT;
        return modifiers;
    }

    /**
     * Returns whether the screen took the key.
     */
    public boolean press(int key) {
        held.add(key);
        Screen screen = minecraft.screen;
        // The scan code is always 0 in this stub, whereas the game passes the key's platform scan
        // code to the screen.
        return screen != null && screen.keyPressed(key, 0, modifiers());
    }

    public boolean release(int key) {
        held.remove(key);
        Screen screen = minecraft.screen;
        return screen != null && screen.keyReleased(key, 0, modifiers());
    }

    public boolean type(char c) {
        Screen screen = minecraft.screen;
        return screen != null && screen.charTyped(c, modifiers());
    }
}
