// Stand-in for Minecraft's RegistryFriendlyByteBuf, written for this project.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * The buffer that play packets are written to. The stand-in game has no synced registries, so it
 * adds nothing to FriendlyByteBuf.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}
