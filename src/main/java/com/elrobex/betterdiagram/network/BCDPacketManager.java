/*
 * Registers every payload of the mod on one Veil packet manager and routes each received payload
 * to its handler. The context is cast to match the direction the payload arrives in. Clientbound
 * payloads reach handleClient, or HelloMessage.handle, with a ClientPacketContext. Serverbound
 * ones reach handleServer with a ServerPacketContext. init has to run before these payloads can be
 * encoded or decoded, since the manager only knows the types registered here.
 */
package com.elrobex.betterdiagram.network;

import com.elrobex.betterdiagram.network.bcddata.DiagramOpenBCDDataPacket;
import com.elrobex.betterdiagram.network.bcddata.DiagramSaveBCDDataPacket;
import com.elrobex.betterdiagram.network.extradata.DiagramExtraDataPacket;
import com.elrobex.betterdiagram.network.features.ModFeaturesPacket;
import com.elrobex.betterdiagram.network.rope.RopeDataPacket;
import com.elrobex.betterdiagram.network.rope.RopeDataRequest;

import foundry.veil.api.network.VeilPacketManager;
import foundry.veil.api.network.handler.ClientPacketContext;
import foundry.veil.api.network.handler.ServerPacketContext;

public class BCDPacketManager {
  /**
   * Built once, when the class loads, from the mod's channel name and the version string "1";
   * every registration below goes onto this single instance.
   */
  public static final VeilPacketManager INSTANCE = VeilPacketManager.create("better_contraption_diagram", "1");

  public static void init() {
    // HelloMessage's handler is static, so the payload and the cast context are both passed to it
    // rather than calling a method on the payload.
    INSTANCE.registerClientbound(HelloMessage.TYPE, HelloMessage.CODEC, (payload, context) -> HelloMessage.handle(payload, (ClientPacketContext) context), true);
    INSTANCE.registerClientbound(DiagramOpenBCDDataPacket.TYPE, DiagramOpenBCDDataPacket.CODEC, (payload, context) -> payload.handleClient((ClientPacketContext) context), true);
    INSTANCE.registerServerbound(DiagramSaveBCDDataPacket.TYPE, DiagramSaveBCDDataPacket.CODEC, (payload, context) -> payload.handleServer((ServerPacketContext) context), true);
    INSTANCE.registerClientbound(DiagramExtraDataPacket.TYPE, DiagramExtraDataPacket.STREAM_CODEC, (payload, context) -> payload.handleClient((ClientPacketContext) context), true);
    INSTANCE.registerClientbound(RopeDataPacket.TYPE, RopeDataPacket.STREAM_CODEC, (payload, context) -> payload.handleClient((ClientPacketContext) context), true);
    INSTANCE.registerServerbound(RopeDataRequest.TYPE, RopeDataRequest.STREAM_CODEC, (payload, context) -> payload.handleServer((ServerPacketContext) context), true);
    // ModFeaturesPacket is registered in both directions with a separate type for each and one
    // shared stream codec, so the same record can be sent either way and reaches the handler for
    // the side that receives it.
    INSTANCE.registerClientbound(ModFeaturesPacket.TYPE_S2C, ModFeaturesPacket.STREAM_CODEC, (payload, context) -> payload.handleClient((ClientPacketContext) context), true);
    INSTANCE.registerServerbound(ModFeaturesPacket.TYPE_C2S, ModFeaturesPacket.STREAM_CODEC, (payload, context) -> payload.handleServer((ServerPacketContext) context), true);
  }
}
