// Stand-in for Simulated's payload registration, written for this project.
package dev.simulated_team.simulated.network;

import dev.simulated_team.simulated.Simulated;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;
import dev.simulated_team.simulated.network.packets.contraption_diagram.RequestDiagramDataPacket;

import foundry.veil.api.network.VeilPacketManager;
import foundry.veil.api.network.handler.ServerPacketContext;

/**
 * Simulated's payloads, registered once when the game starts.
 */
public class SimPackets {
    private static final VeilPacketManager MANAGER = VeilPacketManager.create(Simulated.MOD_ID, "1");

    public static void register() {
        MANAGER.registerClientbound(DiagramDataPacket.TYPE, DiagramDataPacket.STREAM_CODEC, (payload, context) -> DiagramDataPacket.handle(payload), false);
        MANAGER.registerServerbound(RequestDiagramDataPacket.TYPE, RequestDiagramDataPacket.STREAM_CODEC, (payload, context) -> payload.handle((ServerPacketContext) context), false);
    }
}
