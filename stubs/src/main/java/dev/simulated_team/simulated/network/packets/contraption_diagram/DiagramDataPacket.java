// Stand-in for Simulated's DiagramDataPacket, written for this project.
package dev.simulated_team.simulated.network.packets.contraption_diagram;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.simulated_team.simulated.Simulated;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The server's diagram data of a sub-level (server to client): its point forces by force group,
 * in its plot space, and its mass.
 */
public record DiagramDataPacket(Map<ForceGroup, List<QueuedForceGroup.PointForce>> forces, double mass) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<DiagramDataPacket> TYPE = new CustomPacketPayload.Type<>(Simulated.path("diagram_data"));

    /**
     * The group count, then per group its registry id, its force count and each force's point and
     * force (six doubles); then the mass. Only registered groups can be sent.
     */
    public static final StreamCodec<ByteBuf, DiagramDataPacket> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public DiagramDataPacket decode(ByteBuf buffer) {
            int groups = ByteBufCodecs.VAR_INT.decode(buffer);
            Map<ForceGroup, List<QueuedForceGroup.PointForce>> forces = new LinkedHashMap<>();
            for (int i = 0; i < groups; i++) {
                ResourceLocation id = ResourceLocation.parse(ByteBufCodecs.STRING_UTF8.decode(buffer));
                ForceGroup group = ForceGroups.REGISTRY.getOptional(id).orElseThrow(() -> new IllegalStateException("unknown force group " + id));
                int count = ByteBufCodecs.VAR_INT.decode(buffer);
                List<QueuedForceGroup.PointForce> list = new ArrayList<>(count);
                for (int j = 0; j < count; j++) {
                    list.add(new QueuedForceGroup.PointForce(readVector(buffer), readVector(buffer)));
                }
                forces.put(group, list);
            }
            return new DiagramDataPacket(forces, buffer.readDouble());
        }

        @Override
        public void encode(ByteBuf buffer, DiagramDataPacket packet) {
            ByteBufCodecs.VAR_INT.encode(buffer, packet.forces().size());
            for (Map.Entry<ForceGroup, List<QueuedForceGroup.PointForce>> entry : packet.forces().entrySet()) {
                ResourceLocation id = ForceGroups.REGISTRY.getKeyOrNull(entry.getKey());
                if (id == null) throw new IllegalStateException("force group " + entry.getKey().name().getString() + " is not registered");
                ByteBufCodecs.STRING_UTF8.encode(buffer, id.toString());
                ByteBufCodecs.VAR_INT.encode(buffer, entry.getValue().size());
                for (QueuedForceGroup.PointForce force : entry.getValue()) {
                    writeVector(buffer, force.point());
                    writeVector(buffer, force.force());
                }
            }
            buffer.writeDouble(packet.mass());
        }
    };

    private static Vector3d readVector(ByteBuf buffer) {
        return new Vector3d(buffer.readDouble(), buffer.readDouble(), buffer.readDouble());
    }

    private static void writeVector(ByteBuf buffer, Vector3dc vector) {
        buffer.writeDouble(vector.x());
        buffer.writeDouble(vector.y());
        buffer.writeDouble(vector.z());
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * On the client: gives the data to the open diagram screen, if one is open.
     */
    public static void handle(DiagramDataPacket packet) {
        if (Minecraft.getInstance().screen instanceof DiagramScreen screen) {
            screen.updateData(packet);
        }
    }
}
