/*
 * Client-to-server request for a rope strand's data, batched on the client. requestRope adds
 * strand UUIDs to a set. tick only acts when the server supports this packet type and at least
 * UPDATE_REQUEST_INTERVAL animation ticks have passed since the last batch. It then sends one
 * request per collected UUID and empties the set. On the server, handleServer registers the sender
 * with RopeDataPacket.request, and the next RopeDataPacket.tick answers.
 */
package com.elrobex.betterdiagram.network.rope;

import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import foundry.veil.api.network.handler.ServerPacketContext;

import io.netty.buffer.ByteBuf;

import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.util.UUID;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;

/**
 * A server receives this packet from client, to let the server know
 * that player requires data for specific rope(strand).
 * The server should answer with {@link RopeDataPacket} later on.
 */
public record RopeDataRequest(UUID ropeUUID) implements CustomPacketPayload, OptionalPacketPayload {
    public static final CustomPacketPayload.Type<RopeDataRequest> TYPE = new CustomPacketPayload.Type<>(BetterContraptionDiagram.resource("rope_data_request"));
    /**
     * The wire form is just the UUID.
     */
    public static final StreamCodec<ByteBuf, RopeDataRequest> STREAM_CODEC = UUIDUtil.STREAM_CODEC.map(RopeDataRequest::new, RopeDataRequest::ropeUUID);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handleServer(ServerPacketContext context) {
        // Requests arriving outside a ServerLevel are dropped.
        if (!(context.level() instanceof ServerLevel level)) return;

        RopeDataPacket.request(level, context.player(), ropeUUID);
    }

    static int lastTicks = 0;

    public static void tick() {
        // Returns before touching lastTicks or the set, so requested UUIDs stay queued while the
        // server lacks support.
        if (!OptionalPacketPayload.isServerSupports(TYPE)) return;
        int currentTicks = AnimationTickHolder.getTicks(true);
        if (currentTicks - lastTicks >= DiagramScreen.UPDATE_REQUEST_INTERVAL) {
            lastTicks = currentTicks;
            // A set, so a rope requested several times within one interval is sent once.
            ObjectSet<UUID> ropes = requestedRopes;
            for (UUID rope : ropes) {
                RopeDataRequest packet = new RopeDataRequest(rope);
                // Support was already checked at the top of tick.
                packet.sendServerWithoutCheck();
            }
            // Emptied after the loop, so a rope is requested again only if requestRope is called
            // again.
            ropes.clear();
        }
    }

    private static final ObjectSet<UUID> requestedRopes = new ObjectOpenHashSet<>();

    public static void requestRope(ClientRopeStrand strand) {
        requestedRopes.add(strand.getUuid());
    }

}
