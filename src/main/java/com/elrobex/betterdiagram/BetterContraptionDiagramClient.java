package com.elrobex.betterdiagram;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod(value = BetterContraptionDiagram.MOD_ID, dist = Dist.CLIENT)
public class BetterContraptionDiagramClient {
    /**
     * Set when the server greets this client with HelloMessage.
     */
    public static boolean isServerSideInstalled = false;

    public BetterContraptionDiagramClient(IEventBus modEventBus) {
    }
}
