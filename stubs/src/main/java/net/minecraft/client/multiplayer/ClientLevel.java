// Stand-in for Minecraft's ClientLevel, written for this project.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

/**
 * The client's copy of the dimension it is in. In the integrated game it is a separate level from
 * the server's: changes reach it only when the game copies them over.
 */
public class ClientLevel extends Level {
    public ClientLevel() {
        super(OVERWORLD);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
