// Stand-in for Ponder's key bindings, written for this project.
package net.createmod.ponder.enums;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

/**
 * Ponder's keys. PONDER is held over an item to open its scenes; it is bound to W.
 */
public enum PonderKeybinds {
    PONDER(InputConstants.KEY_A + 'w' - 'a', "W");

    private final int key;
    private final String keyName;

    PonderKeybinds(int key, String keyName) {
        this.key = key;
        this.keyName = keyName;
    }

    public boolean isDown() {
        return Minecraft.getInstance().keyboardHandler.isKeyDown(key);
    }

    /**
     * The name of the key it is bound to.
     */
    public Component message() {
        return Component.literal(keyName);
    }
}
