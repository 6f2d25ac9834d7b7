/*
 * Builds a payload describing one sublevel for the client: its UUID, the inertia tensor from its
 * mass tracker, and the summed floating-block cluster scale for each material. make reads the
 * cluster containers from the sublevel's floating block controller and hands them to
 * collectClustersInfo. That method folds every cluster into a per-material total and returns one
 * ClusterInfo per material. On the client, handleClient passes the packet to the open diagram
 * screen's dependency data, and does nothing if that screen or data is absent.
 */
package com.elrobex.betterdiagram.network;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.mixin.accessors.FloatingBlockDataAccessors;
import com.elrobex.betterdiagram.mixin.feature.extra_info_deliver.FloatingBlockControllerExt;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockCluster;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;
import dev.ryanhcode.sable.physics.floating_block.FloatingClusterContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.util.CodecUtil;

import it.unimi.dsi.fastutil.objects.Object2DoubleMap;
import it.unimi.dsi.fastutil.objects.Object2DoubleOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix3dc;

public record DiagramExtraDataPacket(UUID sublevel, Matrix3dc inertiaTensor,List<ClusterInfo> clusters) implements CustomPacketPayload, OptionalPacketPayload {
    public static final CustomPacketPayload.Type<DiagramExtraDataPacket> TYPE = new CustomPacketPayload.Type<>(BetterContraptionDiagram.resource("extra_diagram"));
    /**
     * The field names "subLevel", "inertiaTensor" and "clusters" are the serialized keys, and
     * STREAM_CODEC encodes through this codec, so renaming them changes what goes over the wire.
     */
    public static final Codec<DiagramExtraDataPacket> CODEC =
            RecordCodecBuilder.create(i -> i.group(
                    UUIDUtil.CODEC.fieldOf("subLevel").forGetter(DiagramExtraDataPacket::sublevel),
                    CodecUtil.MATRIX3D_CODEC.fieldOf("inertiaTensor").forGetter(DiagramExtraDataPacket::inertiaTensor),
                    ClusterInfo.CODEC.listOf().fieldOf("clusters").forGetter(DiagramExtraDataPacket::clusters)
            ).apply(i, DiagramExtraDataPacket::new));
    /**
     * Reuses the map codec for network encoding, with the buffer's registry access available while
     * encoding and decoding.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, DiagramExtraDataPacket> STREAM_CODEC =
            ByteBufCodecs.fromCodecWithRegistries(CODEC);


    public static DiagramExtraDataPacket make(ServerSubLevel subLevel){
        // The cast only works because the controller is made to implement
        // FloatingBlockControllerExt, which exposes its container list.
        List<FloatingClusterContainer> floatingClusterContainers=((FloatingBlockControllerExt)subLevel.getFloatingBlockController()).bcd$containers();
        ObjectArrayList<ClusterInfo> clusters = collectClustersInfo(floatingClusterContainers);
        return new DiagramExtraDataPacket(subLevel.getUniqueId(),subLevel.getMassTracker().getInertiaTensor(),clusters);
    }

    @NotNull
    private static ObjectArrayList<ClusterInfo> collectClustersInfo(List<FloatingClusterContainer> floatingClusterContainers) {
        ObjectArrayList<ClusterInfo> clusters = new ObjectArrayList<>();
        // Keyed by material, so clusters of the same material merge into one entry across all
        // containers. The resulting list follows hash iteration order, not container order.
        Object2DoubleOpenHashMap<FloatingBlockMaterial> rawCluster = new Object2DoubleOpenHashMap<>();
        for (FloatingClusterContainer container : floatingClusterContainers) {
            for (FloatingBlockCluster cluster : container.clusters) {
                FloatingBlockDataAccessors accessors = (FloatingBlockDataAccessors) cluster.getBlockData();

                double scale = accessors.bcd$totalScale();
                FloatingBlockMaterial material = cluster.getMaterial();
                // Pressure only counts for materials that scale with it: a total scale of 4.0 with
                // a latest pressure scale of 0.5 adds 2.0, otherwise 4.0 is added.
                if (material.scaleWithPressure()) {
                    scale *= accessors.bcd$latestPressureScale();
                }
                // addTo treats a missing key as 0, so two clusters of one material with 2.0 and
                // 3.0 yield a single entry of 5.0.
                rawCluster.addTo(material, scale);
            }
        }
        for (Object2DoubleMap.Entry<FloatingBlockMaterial> clusterEntry : rawCluster.object2DoubleEntrySet()) {
            clusters.add(new ClusterInfo(clusterEntry.getKey(), clusterEntry.getDoubleValue()));
        }
        return clusters;
    }

    public void handleClient(ClientPacketContext context) {
        // The packet is dropped unless the current screen carries sublevel dependency data; it is
        // then stored under this packet's sublevel UUID.
        if (Minecraft.getInstance().screen instanceof IDiagramScreenWithDependencies screenWithDependencies) {
            SubLevelDependenciesData dependenciesData = screenWithDependencies.bcd$subLevelDependencies();
            if (dependenciesData != null) {
                dependenciesData.updateData(sublevel,this);
            }
        }
    }

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    /**
     * One material and the summed, pressure-adjusted scale of all its clusters in the sublevel.
     */
    public record ClusterInfo(FloatingBlockMaterial material, double pressureTimesTotalScale) {
        public static final Codec<ClusterInfo> CODEC =
                RecordCodecBuilder.create(i -> i.group(
                        FloatingBlockMaterial.CODEC.fieldOf("material").forGetter(ClusterInfo::material),
                        Codec.DOUBLE.fieldOf("pressureTimesTotalScale").forGetter(ClusterInfo::pressureTimesTotalScale)
                ).apply(i, ClusterInfo::new));
    }
}
