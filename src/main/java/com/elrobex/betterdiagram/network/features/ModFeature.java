/*
 * Defines the features that client and server can announce to each other, each with a string
 * identifier and optionally a packet type of its own. When a feature has a packet type, support is
 * asked of OptionalPacketPayload for that type; otherwise it is looked up in the feature sets
 * exchanged by ModFeaturesPacket. The identifier map built at class load backs CODEC, which writes
 * a feature as its identifier string. FEATURES_SET_CODEC wraps CODEC to send whole sets, and
 * identifiers the receiver does not know are dropped on decode.
 */
package com.elrobex.betterdiagram.network.features;

import com.google.common.collect.ImmutableSet;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;
import com.elrobex.betterdiagram.network.extradata.DiagramExtraDataPacket;
import com.elrobex.betterdiagram.network.rope.RopeDataPacket;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.objects.Object2ObjectMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Features that client and server can share with each other
 */
public enum ModFeature {
    /**
     * Inertia data
     */
    SHARE_INERTIA("inertia", DiagramExtraDataPacket.TYPE),
    /**
     * Clusters
     */
    SHARE_CLUSTERS("clusters", DiagramExtraDataPacket.TYPE),
    /**
     * Mass tracker
     */
    SHARE_MASS_TRACKER("mass_tracker"),
    /**
     * Lift block
     */
    SHARE_LIFT_BLOCK("lift_block"),
    /**
     * Extension goal in rope
     */
    SHARE_ROPE_EXTENSION_GOAL("rope_extension_goal", RopeDataPacket.TYPE)
    ;
    /**
     * Filled once from the static block below; if two constants shared an identifier, the later
     * one would overwrite the earlier.
     */
    private static final Object2ObjectMap<String, ModFeature> idMap = new Object2ObjectOpenHashMap<>();
    /**
     * Cached because values() returns a new array on each call.
     */
    public static final ModFeature[] all = ModFeature.values();

    static {
        // Runs after every constant has been constructed, so each identifier is already set here.
        for (ModFeature modFeature : all) {
            idMap.put(modFeature.identifier, modFeature);
        }
    }

    /**
     * Null for features without a packet of their own, which makes the support checks fall back to
     * ModFeaturesPacket.
     */
    public final CustomPacketPayload.Type<? extends CustomPacketPayload> relatedPacketType;
    /**
     * Should be unique string
     */
    public final String identifier;

    ModFeature(String id, CustomPacketPayload.Type<? extends CustomPacketPayload> relatedPacketType) {
        this.relatedPacketType = relatedPacketType;
        this.identifier = id;
    }

    ModFeature(String id){
        this(id,null);
    }

    /**
     * For example, SHARE_INERTIA asks about DiagramExtraDataPacket.TYPE, while SHARE_MASS_TRACKER
     * has no type and is looked up in the server's announced feature set.
     */
    public boolean supportsOnServer() {
        if(relatedPacketType!=null)return OptionalPacketPayload.isServerSupports(relatedPacketType);
        return ModFeaturesPacket.isServerSupports(this);

    }

    /**
     * Same choice as supportsOnServer, but answered per player from what that player's client
     * announced.
     */
    public boolean supportsOnClient(ServerPlayer player) {
        if(relatedPacketType!=null)return OptionalPacketPayload.isPlayerSupports(player,relatedPacketType);
        return ModFeaturesPacket.isPlayerSupports(player,this);
    }

    /**
     * Empty set, used as the answer whenever no feature set has been received yet.
     */
    public static final ImmutableSet<ModFeature> DEFAULT_FEATURE = ImmutableSet.of();
    /**
     * Encoding an empty Optional writes an empty string. Decoding a string that is not in idMap,
     * such as a feature only the other side knows, yields Optional.empty instead of failing.
     */
    public static final StreamCodec<ByteBuf,Optional<ModFeature>> CODEC = ByteBufCodecs.STRING_UTF8.map(i -> Optional.ofNullable(idMap.get(i)), x -> x.map(ModFeature::identifier).orElse(""));

    /**
     * Lists longer than 256 are rejected on decode. Empty entries are filtered out and copyOf
     * removes duplicates, so only known features survive; encoding wraps each feature in
     * Optional.of.
     */
    public static final StreamCodec<ByteBuf, ImmutableSet<ModFeature>> FEATURES_SET_CODEC = CODEC.apply(ByteBufCodecs.<ByteBuf, Optional<ModFeature>>list(256)).map(
            x -> ImmutableSet.copyOf(x.stream().filter(Optional::isPresent).map(Optional::get).toList()),
            x -> x.stream().map(Optional::of).toList()
    );

    public CustomPacketPayload.Type<? extends CustomPacketPayload> relatedPacketType() {
        return relatedPacketType;
    }

    public String identifier() {
        return identifier;
    }
}
