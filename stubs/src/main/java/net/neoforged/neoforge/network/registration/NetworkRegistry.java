// Stand-in for NeoForge's payload registry and the integrated game's wire, written for this project.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.ModList;

import foundry.veil.api.network.handler.PacketContext;

/**
 * Every payload type registered in this process, by id. A side "has" a channel when the payload
 * is registered there for the direction it receives; a server side that runs without the mods
 * knows only the host's payloads.
 */
public class NetworkRegistry {
    public enum Direction { CLIENTBOUND, SERVERBOUND }

    @SuppressWarnings({"rawtypes"})
    private record Registration(String modId, CustomPacketPayload.Type<?> type, StreamCodec codec, BiConsumer handler, Direction direction, boolean optional) {
    }

    private static final Map<ResourceLocation, Registration> REGISTRATIONS = new LinkedHashMap<>();

    public static <T extends CustomPacketPayload> void register(String modId, CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                                BiConsumer<T, PacketContext> handler, Direction direction, boolean optional) {
        if (REGISTRATIONS.containsKey(type.id())) throw new IllegalStateException("payload " + type.id() + " registered twice");
        REGISTRATIONS.put(type.id(), new Registration(modId, type, codec, handler, direction, optional));
    }

    /**
     * Whether both sides know this payload: the client always runs every mod, the server only
     * when it has the mods. (One process runs both sides, so a server side without the mods must
     * not send theirs either.)
     */
    public static boolean isKnown(ResourceLocation id, Direction direction, boolean serverHasMods) {
        Registration registration = REGISTRATIONS.get(id);
        if (registration == null || registration.direction != direction) return false;
        return serverHas(registration, serverHasMods);
    }

    private static boolean serverHas(Registration registration, boolean serverHasMods) {
        return serverHasMods || !ModList.get().isLoaded(registration.modId);
    }

    /**
     * The required payloads that a server side without the mods lacks; such a client cannot join.
     */
    public static java.util.List<ResourceLocation> missingRequired(boolean serverHasMods) {
        return REGISTRATIONS.values().stream()
                .filter(r -> !r.optional && !serverHas(r, serverHasMods))
                .map(r -> r.type.id()).toList();
    }

    /**
     * Writes a payload as its channel id and the bytes of its codec, as it goes on the wire.
     */
    @SuppressWarnings("unchecked")
    public static byte[] encode(CustomPacketPayload payload) {
        Registration registration = REGISTRATIONS.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    /**
     * Reads the payload back with its codec and gives it to its handler.
     */
    @SuppressWarnings("unchecked")
    public static void decodeAndHandle(ResourceLocation id, byte[] bytes, PacketContext context) {
        Registration registration = REGISTRATIONS.get(id);
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        CustomPacketPayload payload = (CustomPacketPayload) registration.codec.decode(buf);
        if (buf.readableBytes() > 0) throw new IllegalStateException("payload " + id + " left " + buf.readableBytes() + " bytes unread");
        registration.handler.accept(payload, context);
    }
}
