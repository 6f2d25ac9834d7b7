// Stand-in for Minecraft's network Connection, written for this project: the integrated game's in-memory wire.
package net.minecraft.network;

import foundry.veil.api.network.handler.PacketContext;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Supplier;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/**
 * Carries payloads between the client and one server player as bytes: each payload goes through
 * its codec when sent and again when received, on the receiver's next flush.
 */
public class Connection {
    private record Frame(ResourceLocation id, byte[] bytes) { }

    public final boolean serverHasMods;
    private final Deque<Frame> toServer = new ArrayDeque<>();
    private final Deque<Frame> toClient = new ArrayDeque<>();
    private Supplier<PacketContext> clientContext;
    private Supplier<PacketContext> serverContext;

    public Connection(boolean serverHasMods) {
        this.serverHasMods = serverHasMods;
    }

    public void bind(Supplier<PacketContext> clientContext, Supplier<PacketContext> serverContext) {
        this.clientContext = clientContext;
        this.serverContext = serverContext;
    }

    public boolean hasChannel(CustomPacketPayload.Type<?> type, NetworkRegistry.Direction direction) {
        return NetworkRegistry.isKnown(type.id(), direction, serverHasMods);
    }

    public void send(CustomPacketPayload payload, NetworkRegistry.Direction direction) {
        if (!hasChannel(payload.type(), direction)) {
            throw new IllegalStateException("the " + (direction == NetworkRegistry.Direction.SERVERBOUND ? "server" : "client") + " has no channel " + payload.type().id());
        }
        (direction == NetworkRegistry.Direction.SERVERBOUND ? toServer : toClient).add(new Frame(payload.type().id(), NetworkRegistry.encode(payload)));
    }

    /**
     * Delivers what is queued both ways, and what handlers send back, until nothing is left.
     */
    public void flush() {
        for (int round = 0; round < 64 && !(toServer.isEmpty() && toClient.isEmpty()); round++) {
            deliver(toServer, serverContext, "client -> server");
            deliver(toClient, clientContext, "server -> client");
        }
    }

    private static void deliver(Deque<Frame> queue, Supplier<PacketContext> context, String way) {
        for (int n = queue.size(); n > 0; n--) {
            Frame frame = queue.poll();
            System.out.println("[net] " + way + " " + frame.id + " (" + frame.bytes.length + " bytes)");
            NetworkRegistry.decodeAndHandle(frame.id, frame.bytes, context.get());
        }
    }
}
