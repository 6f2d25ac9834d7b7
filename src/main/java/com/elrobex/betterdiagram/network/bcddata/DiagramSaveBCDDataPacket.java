/*
 * Carries a client's edited diagram data to the server. CODEC sends the entity id as a var-int and
 * the data through BCDData.STREAM_CODEC, which has no empty case, unlike the open packet.
 * handleServer looks the entity up and passes the data to bcd$updateData.
 */
package com.elrobex.betterdiagram.network.bcddata;

import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.data.BCDData;
import com.elrobex.betterdiagram.extend.WithClientData;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import foundry.veil.api.network.handler.ServerPacketContext;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * A client's changed data of a diagram entity, stored by the server.
 */
public record DiagramSaveBCDDataPacket(int entityId, BCDData data) implements OptionalPacketPayload {
    public static final Type<DiagramSaveBCDDataPacket> TYPE = new Type<>(BetterContraptionDiagram.resource("diagram_save_data"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DiagramSaveBCDDataPacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DiagramSaveBCDDataPacket::entityId,
            BCDData.STREAM_CODEC, DiagramSaveBCDDataPacket::data,
            DiagramSaveBCDDataPacket::new
    );

    public void handleServer(ServerPacketContext context) {
        // Only the sending player's own level is searched, so an id from another level, or one
        // that names an entity that is not WithClientData, finds nothing and the packet is
        // ignored.
        if (context.player().level().getEntity(entityId) instanceof WithClientData diagram) {
            diagram.bcd$updateData(data);
        }
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
