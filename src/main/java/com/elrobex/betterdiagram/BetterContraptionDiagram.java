package com.elrobex.betterdiagram;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BetterContraptionDiagram.MOD_ID)
public class BetterContraptionDiagram {
    public static final String MOD_ID = "better_contraption_diagram";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BetterContraptionDiagram(IEventBus modEventBus, ModContainer modContainer) {
    }

    public static ResourceLocation resource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
