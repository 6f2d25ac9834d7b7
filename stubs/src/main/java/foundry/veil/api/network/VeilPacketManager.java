// Stand-in for Veil's VeilPacketManager, written for this project.
package foundry.veil.api.network;

import foundry.veil.api.network.handler.PacketContext;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Registers a mod's payloads with the game's network, and gives sinks to send them through.
 */
public class VeilPacketManager {
    private final String modId;

    private VeilPacketManager(String modId) {
        this.modId = modId;
    }

    /**
     * The version argument is ignored in this stub and payloads are registered under the mod id
     * alone, unlike Veil, which registers this manager's payloads under the given protocol
     * version.
     */
    public static VeilPacketManager create(String modId, String version) {
        return new VeilPacketManager(modId);
    }

    public <T extends CustomPacketPayload> void registerClientbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, PacketHandler<T> handler, boolean optional) {
        NetworkRegistry.register(modId, type, codec, handler::handlePacket, NetworkRegistry.Direction.CLIENTBOUND, optional);
    }

    public <T extends CustomPacketPayload> void registerServerbound(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, PacketHandler<T> handler, boolean optional) {
        NetworkRegistry.register(modId, type, codec, handler::handlePacket, NetworkRegistry.Direction.SERVERBOUND, optional);
    }

    /**
     * Sends to the server the client is connected to.
     */
    public static PacketSink server() {
        return payloads -> {
            for (CustomPacketPayload payload : payloads) Minecraft.getInstance().getConnection().send(payload);
        };
    }

    public static PacketSink player(ServerPlayer player) {
        return player;
    }

    @FunctionalInterface
    public interface PacketHandler<T extends CustomPacketPayload> {
        void handlePacket(T payload, PacketContext context);
    }

    @FunctionalInterface
    public interface PacketSink {
        void sendPacket(CustomPacketPayload... payloads);
    }
}
