/*
 * Carries a diagram entity's data from the server to the client. CODEC writes the entity id as a
 * var-int and the data through BCDData's optional codec, so "no data" travels as an empty case.
 * handleClient resolves the id in the client level and hands the data to bcd$setDataSilent.
 */
package com.elrobex.betterdiagram.network.bcddata;

import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import foundry.veil.api.network.handler.ClientPacketContext;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The server's data of a diagram entity, sent to the player who opens it; none yet means the
 * defaults.
 */
public record DiagramOpenBCDDataPacket(int entityId, Optional<BCDData> data) implements OptionalPacketPayload {
    public static final Type<DiagramOpenBCDDataPacket> TYPE = new Type<>(BetterContraptionDiagram.resource("diagram_open_data"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DiagramOpenBCDDataPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DiagramOpenBCDDataPacket::entityId,
            BCDData.STREAM_OPTIONAL_CODEC, DiagramOpenBCDDataPacket::data,
            DiagramOpenBCDDataPacket::new
    );

    public void handleClient(ClientPacketContext context) {
        // An id that is not in the client level, or that belongs to an entity that is not
        // WithClientData, is dropped without error.
        if (context.level().getEntity(entityId) instanceof WithClientData diagram) {
            // An empty Optional means the server holds no data for this entity yet, so the client
            // takes BCDData.DEFAULT().
            diagram.bcd$setDataSilent(data.orElse(BCDData.DEFAULT()));
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
