/*
 * Carries no data: the single constant is both the payload and what the unit codec yields on
 * decode. When a client receives it, the handler records that the server runs this mod. Other
 * client code, such as the diagram entity's data lookup, checks that flag before using the
 * server's data.
 */
package com.elrobex.betterdiagram.network;

import com.elrobex.betterdiagram.BetterContraptionDiagramClient;

import foundry.veil.api.network.handler.ClientPacketContext;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public enum HelloMessage implements CustomPacketPayload, OptionalPacketPayload {
  INSTANCE;

  public static final Type<HelloMessage> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("better_contraption_diagram", "hello"));
  /**
   * StreamCodec.unit writes no bytes and decodes to INSTANCE.
   */
  public static final StreamCodec<? super FriendlyByteBuf, HelloMessage> CODEC = StreamCodec.unit(INSTANCE);

  public static void handle(HelloMessage message, ClientPacketContext context) {
    BetterContraptionDiagramClient.isServerSideInstalled = true;
  }

  @Override
  public Type<? extends CustomPacketPayload> type() {
    return TYPE;
  }
}
