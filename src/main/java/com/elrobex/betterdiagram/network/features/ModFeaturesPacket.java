/*
 * Exchanges the full list of ModFeature values between client and server and records what the
 * other side announced. The server's packet reaches the client, which answers with
 * CLIENT_TO_SERVER and stores the server's set in the shared serverApiFeature field. The server
 * stores each client's set per connection in playerFeatureMap. isServerSupports and
 * isPlayerSupports read these stores and return false until a set has arrived.
 */
package com.elrobex.betterdiagram.network.features;

import com.google.common.collect.ImmutableSet;
import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.network.handler.ServerPacketContext;

import java.util.List;
import java.util.WeakHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * Exchanges the supported features between client and server.
 */
public record ModFeaturesPacket(CustomPacketPayload.Type<ModFeaturesPacket> type, ImmutableSet<ModFeature> features) implements CustomPacketPayload, OptionalPacketPayload {
    public static final Type<ModFeaturesPacket> TYPE_C2S = new Type<>(BetterContraptionDiagram.resource("api_features"));
    public static final Type<ModFeaturesPacket> TYPE_S2C = new Type<>(BetterContraptionDiagram.resource("api_features1"));
    /**
     * Both constant packets advertise every feature this side knows.
     */
    public static final ModFeaturesPacket CLIENT_TO_SERVER = new ModFeaturesPacket(TYPE_C2S, ImmutableSet.copyOf(List.of(ModFeature.all)));
    public static final ModFeaturesPacket SERVER_TO_CLIENT = new ModFeaturesPacket(TYPE_S2C, ImmutableSet.copyOf(List.of(ModFeature.all)));

    /**
     * Client-side record of the server's features, shared statically; resetServerData puts it back
     * to the empty default.
     */
    public static ImmutableSet<ModFeature> serverApiFeature = ModFeature.DEFAULT_FEATURE;

    /**
     * The payload type is not written as an identifier; a boolean written after the feature set
     * marks direction, and decoding maps it back onto one of the two type constants.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ModFeaturesPacket> STREAM_CODEC = StreamCodec.composite(
            ModFeature.FEATURES_SET_CODEC, ModFeaturesPacket::features,
            ByteBufCodecs.BOOL, x -> x.type == TYPE_C2S,
            (features, isC2S) -> new ModFeaturesPacket(isC2S ? TYPE_C2S : TYPE_S2C, features)
    );

    public static void resetServerData() {
        serverApiFeature = ModFeature.DEFAULT_FEATURE;
    }

    /**
     * Weak keys let entries disappear once a connection object is no longer referenced elsewhere.
     */
    private static final WeakHashMap<ServerGamePacketListenerImpl, ImmutableSet<ModFeature>> playerFeatureMap = new WeakHashMap<>();

    public void handleServer(ServerPacketContext context) {
        // A later packet on the same connection replaces the earlier set.
        playerFeatureMap.put(context.player().connection, this.features);
    }

    public void handleClient(ClientPacketContext context) {
        // Answer with the client's own features, then record the server's.
        CLIENT_TO_SERVER.trySendServer();
        serverApiFeature = this.features;
    }

    public static boolean isServerSupports(ModFeature feature) {
        return serverApiFeature.contains(feature);
    }

    public static boolean isPlayerSupports(ServerPlayer player, ModFeature feature) {
        // An unknown connection gets the empty default set, so the answer is false.
        return playerFeatureMap.getOrDefault(player.connection, ModFeature.DEFAULT_FEATURE).contains(feature);
    }
}
