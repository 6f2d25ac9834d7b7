/*
 * Handshake that tells each side the other's API version, using one payload record on two channel
 * types, one per direction. When the client receives the server-to-client packet, it stores the
 * server's version in SERVER_API_VERSION and replies with its own version. The server records each
 * connection's reported version in a weak map.
 */
package com.elrobex.betterdiagram.network;

import com.elrobex.betterdiagram.BetterContraptionDiagram;

import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.network.handler.ServerPacketContext;

import io.netty.buffer.ByteBuf;

import java.util.WeakHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public record ModAPIVersionPacket(CustomPacketPayload.Type<ModAPIVersionPacket> type, ModAPIVersion version) implements CustomPacketPayload, OptionalPacketPayload {
    public static final Type<ModAPIVersionPacket> TYPE_C2S = new Type<>(BetterContraptionDiagram.resource("api_version"));
    public static final Type<ModAPIVersionPacket> TYPE_S2C = new Type<>(BetterContraptionDiagram.resource("api_version1"));
    public static final ModAPIVersionPacket CLIENT_TO_SERVER = new ModAPIVersionPacket(TYPE_C2S, ModAPIVersion.LATEST);
    public static final ModAPIVersionPacket SERVER_TO_CLIENT = new ModAPIVersionPacket(TYPE_S2C, ModAPIVersion.LATEST);
    public static ModAPIVersion SERVER_API_VERSION = ModAPIVersion.NONE;
    /**
     * Both types share this codec, so a boolean carries the direction: true decodes as TYPE_C2S
     * and false as TYPE_S2C.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ModAPIVersionPacket> STREAM_CODEC = StreamCodec.composite(
            ModAPIVersion.CODEC,
            ModAPIVersionPacket::version,
            ByteBufCodecs.BOOL,
            x -> x.type == TYPE_C2S,
            (version, isC2S) -> new ModAPIVersionPacket(isC2S ? TYPE_C2S : TYPE_S2C, version)
    );


    /**
     * Weak keys let an entry disappear once its connection object is no longer referenced
     * elsewhere.
     */
    private static final WeakHashMap<ServerGamePacketListenerImpl, ModAPIVersion> playerVersionMap = new WeakHashMap<>();

    public void handleServer(ServerPacketContext context) {
        playerVersionMap.put(context.player().connection, version);
    }

    public void handleClient(ClientPacketContext context) {
        CLIENT_TO_SERVER.trySendServer();
        // This stays NONE until the server's packet arrives.
        SERVER_API_VERSION = version;
    }

    public enum ModAPIVersion{
        NONE,
        API_0,
        NEWER;

        public int id() {
            return id;
        }

        /**
         * The id is the ordinal, so reordering the constants changes the values sent on the wire.
         */
        public final int id = ordinal();
        public static final ModAPIVersion[] all = values();
        /**
         * LATEST is the constant just before NEWER: NEWER.id is 2, so LATEST is all[1], which is
         * API_0.
         */
        public static final ModAPIVersion LATEST = all[NEWER.id - 1];
        /**
         * Decoding clamps ids above NEWER to NEWER, so an incoming 5 maps to all[min(2, 5)], which
         * is NEWER.
         */
        public static final StreamCodec<ByteBuf,ModAPIVersion> CODEC= ByteBufCodecs.INT.map((i)->all[Math.min(NEWER.id,i)], ModAPIVersion::id);
    }
}
