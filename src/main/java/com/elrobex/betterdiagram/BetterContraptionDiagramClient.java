/*
 * Client-only entry point. It drives the client halves of the rope, tooltip and balloon features
 * from the client tick and registers the client-side bcd commands. On logging out it forgets what
 * the last server reported, so the next server starts from scratch.
 */
package com.elrobex.betterdiagram;

import com.elrobex.betterdiagram.command.client.BCDCommand;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonIndexUpdate;
import com.elrobex.betterdiagram.gui.tooltip.AbstractTooltipHandler;
import com.elrobex.betterdiagram.network.features.ModFeaturesPacket;
import com.elrobex.betterdiagram.network.rope.RopeDataRequest;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = BetterContraptionDiagram.MOD_ID, dist = Dist.CLIENT)
public class BetterContraptionDiagramClient {
    /**
     * Set when the server greets this client with HelloMessage, cleared on leaving.
     */
    public static boolean isServerSideInstalled = false;

    public BetterContraptionDiagramClient(IEventBus modEventBus) {
        // Post runs once after every client tick, so these three run in this order each tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            RopeDataRequest.tick();
            AbstractTooltipHandler.tick();
            BalloonIndexUpdate.clientTick();
        });
        NeoForge.EVENT_BUS.addListener(RegisterClientCommandsEvent.class, event -> BCDCommand.register(event.getDispatcher(), event.getBuildContext()));
        NeoForge.EVENT_BUS.addListener(ClientPlayerNetworkEvent.LoggingOut.class, event -> {
            // Both resets are needed, or a later server without the mod would still look as if it
            // had the mod and its features.
            ModFeaturesPacket.resetServerData();
            isServerSideInstalled = false;
        });
    }
}
