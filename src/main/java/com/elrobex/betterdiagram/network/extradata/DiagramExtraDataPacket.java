/*
 * Carries physics details of one sub-level from the server to the diagram screen on a client: its
 * inertia tensor, per-material floating-block totals, lift providers and its own mass tracker.
 * make gathers these from a ServerSubLevel, with the cluster totals built by ExtraDataBuilder. The
 * record is serialized through a map codec turned into a registry-aware stream codec. On the
 * client, handleClient gives the record to the dependency data of the open screen, and drops it
 * when another screen, or none, is shown.
 */
package com.elrobex.betterdiagram.network.extradata;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.feature.include_subsublevel.IDiagramScreenWithDependencies;
import com.elrobex.betterdiagram.feature.include_subsublevel.SubLevelDependenciesData;
import com.elrobex.betterdiagram.index.BCodecs;
import com.elrobex.betterdiagram.mixin.feature.extra_info_deliver.FloatingBlockControllerExt;
import com.elrobex.betterdiagram.network.OptionalPacketPayload;

import dev.ryanhcode.sable.api.block.BlockSubLevelLiftProvider;
import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.physics.floating_block.FloatingClusterContainer;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;

import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.util.CodecUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

import org.joml.Matrix3dc;

public record DiagramExtraDataPacket(UUID sublevel, Matrix3dc inertiaTensor, List<ClusterInfo> clusters, Optional<List<BlockSubLevelLiftProvider.LiftProviderContext>> liftProviders, Optional<MassTracker> massTracker
) implements CustomPacketPayload, OptionalPacketPayload {
  public static final Type<DiagramExtraDataPacket> TYPE = new Type<DiagramExtraDataPacket>(BetterContraptionDiagram.resource("extra_diagram"));
  /**
   * The sublevel component is written under the key "subLevel". The two Optional fields use
   * optionalFieldOf, so an empty Optional is left out when encoding and decodes back to empty.
   */
  public static final Codec<DiagramExtraDataPacket> CODEC = RecordCodecBuilder.create(i -> i.group(
      UUIDUtil.CODEC.fieldOf("subLevel").forGetter(DiagramExtraDataPacket::sublevel),
      CodecUtil.MATRIX3D_CODEC.fieldOf("inertiaTensor").forGetter(DiagramExtraDataPacket::inertiaTensor),
      ClusterInfo.CODEC.listOf().fieldOf("clusters").forGetter(DiagramExtraDataPacket::clusters),
      BCodecs.LIFT_PROVIDER_CONTEXT_CODEC.listOf().optionalFieldOf("liftProviders").forGetter(DiagramExtraDataPacket::liftProviders),
      BCodecs.MASS_TRACKER_CODEC.optionalFieldOf("massTracker").forGetter(DiagramExtraDataPacket::massTracker)
  ).apply(i, DiagramExtraDataPacket::new));
  /**
   * Converts the map codec into a stream codec that has the buffer's registry access while
   * encoding and decoding.
   */
  public static final StreamCodec<RegistryFriendlyByteBuf, DiagramExtraDataPacket> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);

  public static DiagramExtraDataPacket make(ServerSubLevel subLevel) {
    // The cluster containers are reached through a mixin accessor on the sub-level's floating
    // block controller.
    final List<FloatingClusterContainer> floatingClusterContainers = ((FloatingBlockControllerExt) subLevel.getFloatingBlockController()).bcd$containers();

    ObjectArrayList<ClusterInfo> clusters = ExtraDataBuilder.collectClustersInfo(floatingClusterContainers);
    // The inertia tensor comes from the full mass tracker, while the optional field carries the
    // self mass tracker. Lift providers are copied into a new list. make never leaves either
    // Optional empty.
    return new DiagramExtraDataPacket(
        subLevel.getUniqueId(),
        subLevel.getMassTracker().getInertiaTensor(),
        clusters,
        Optional.of(subLevel.getPlot().getLiftProviders()).map(ObjectArrayList::new),
        Optional.of(subLevel.getSelfMassTracker())
    );
  }

  public void handleClient(ClientPacketContext context) {
    // Data that arrives while no screen with dependencies is open is discarded; nothing keeps it
    // for later.
    if (Minecraft.getInstance().screen instanceof IDiagramScreenWithDependencies screenWithDependencies) {
      SubLevelDependenciesData dependenciesData = screenWithDependencies.bcd$subLevelDependencies();
      // A screen with no dependency data yet also ignores the packet.
      if (dependenciesData != null) {
        dependenciesData.updateData(sublevel, this);
      }
    }
  }

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
