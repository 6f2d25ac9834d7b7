package com.elrobex.betterdiagram.network;

import foundry.veil.api.network.VeilPacketManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * A payload the other side may not know, because it runs without the mod: the try* methods send it
 * only to a peer that registered its type.
 */
public interface OptionalPacketPayload extends CustomPacketPayload {
    static boolean isServerSupports(CustomPacketPayload.Type<?> type) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(type);
    }

    static boolean isPlayerSupports(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.hasChannel(type);
    }

    default void trySend(ServerPlayer player) {
        if (isPlayerSupports(player, type())) VeilPacketManager.player(player).sendPacket(this);
    }

    default void trySendServer() {
        if (isServerSupports(type())) sendServerWithoutCheck();
    }

    default void sendServerWithoutCheck() {
        VeilPacketManager.server().sendPacket(this);
    }
}
