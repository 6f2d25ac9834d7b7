// Stand-in for Simulated's RequestDiagramDataPacket, written for this project.
package dev.simulated_team.simulated.network.packets.contraption_diagram;

import dev.simulated_team.simulated.Simulated;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;

import foundry.veil.api.network.handler.ServerPacketContext;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Asks the server (client to server) for the diagram data of the sub-level with this id; the
 * server answers with a {@link DiagramDataPacket} after its next physics tick.
 */
public record RequestDiagramDataPacket(UUID subLevelId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<RequestDiagramDataPacket> TYPE = new CustomPacketPayload.Type<>(Simulated.path("request_diagram_data"));
    public static final StreamCodec<ByteBuf, RequestDiagramDataPacket> STREAM_CODEC = UUIDUtil.STREAM_CODEC.map(RequestDiagramDataPacket::new, RequestDiagramDataPacket::subLevelId);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public void handle(ServerPacketContext context) {
        DiagramEntity.requestData(context.player(), subLevelId);
    }
}
