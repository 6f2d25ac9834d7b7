/*
 * Carries a rope strand's extension value from server to client on request. The server gathers
 * requests in tickets, a map from dimension to rope UUID to requesting players, filled by request.
 * Each tick checks whether at least UPDATE_REQUEST_INTERVAL animation ticks have passed and
 * whether a server has been seen. When both hold, it looks up each requested strand, sends its
 * current extension to every requester, then clears all tickets, so clients must ask again for
 * further updates. On the client, handleClient writes the received value into the matching strand
 * as its extension goal through IRopeData.
 */
package com.elrobex.betterdiagram.network.rope;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.feature.rope_data.IRopeData;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import foundry.veil.api.network.handler.ClientPacketContext;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.UUID;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

public record RopeDataPacket(UUID ropeStrandUUID, double extension_goal) implements CustomPacketPayload, OptionalPacketPayload {
    public static final CustomPacketPayload.Type<RopeDataPacket> TYPE = new CustomPacketPayload.Type<>(BetterContraptionDiagram.resource("rope_data"));

    /**
     * Named fields "uuid" and "extension_goal"; STREAM_CODEC derives the network form from this
     * codec.
     */
    public static final Codec<RopeDataPacket> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("uuid").forGetter(RopeDataPacket::ropeStrandUUID),
            Codec.DOUBLE.fieldOf("extension_goal").forGetter(RopeDataPacket::extension_goal)
    ).apply(i, RopeDataPacket::new));
    public static final StreamCodec<RegistryFriendlyByteBuf, RopeDataPacket> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    /**
     * Captured from the most recent request; tick does nothing until one has arrived.
     */
    private static MinecraftServer minecraftServer;

    public static void request(@NotNull ServerLevel level, @NotNull ServerPlayer player, UUID ropeUUID) {
        minecraftServer = level.getServer();
        // Inner maps and sets are created on demand. Because players sit in a set, repeated
        // requests from one player for the same rope within an interval still produce one packet.
        tickets
                .computeIfAbsent(level.dimension(), key -> new Object2ObjectOpenHashMap<>())
                .computeIfAbsent(ropeUUID, key -> new ObjectOpenHashSet<>())
                .add(player);
    }

    /**
     * Tick count at the last flush, compared against the current count to space flushes apart.
     */
    static int lastTicks = 0;

    public static void tick() {
        int currentTicks = AnimationTickHolder.getTicks(true);
        MinecraftServer server = minecraftServer;
        // With lastTicks at 100 and an interval of 10, nothing is sent until the tick count
        // reaches 110 or more.
        if (currentTicks - lastTicks >= DiagramScreen.UPDATE_REQUEST_INTERVAL && server != null) {
            lastTicks = currentTicks;

            tickets.forEach((level, ropeWithPlayers) -> {
                ServerLevelRopeManager ropeManager = ServerLevelRopeManager.getOrCreate(server.getLevel(level));
                // Skips a dimension without a manager or without strands; its tickets are still
                // dropped by the clear below.
                if (ropeManager == null || ropeManager.getAllStrands().isEmpty()) return;
                ropeWithPlayers.forEach((rope, players) -> {
                    ServerRopeStrand strand = ropeManager.getStrand(rope);
                    // Requests for a strand that no longer exists get no answer.
                    if (strand == null) return;
                    // One packet is built per rope and reused for all of its requesters.
                    RopeDataPacket packet = new RopeDataPacket(rope, strand.getExtension());
                    for (ServerPlayer player : players) {
                        packet.trySend(player);
                    }
                });
            });
            // Cleared after iteration finishes, since changing the maps inside forEach would
            // disturb the loop.
            tickets.clear();
        }
    }


    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handleClient(ClientPacketContext context) {
        // A strand the client does not have is ignored.
        ClientRopeStrand strand = ClientLevelRopeManager.getOrCreate(context.level()).getStrand(ropeStrandUUID);
        if (strand != null) {
            ((IRopeData) strand).bcd$extension_goal(extension_goal);
        }
    }

    /**
     * Static and unsynchronized; written by request and read and cleared by tick.
     */
    private static final Object2ObjectOpenHashMap<ResourceKey<Level>, Object2ObjectOpenHashMap<UUID, ObjectOpenHashSet<ServerPlayer>>> tickets = new Object2ObjectOpenHashMap<>();
}
