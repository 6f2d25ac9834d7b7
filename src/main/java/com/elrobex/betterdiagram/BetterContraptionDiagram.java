/*
 * Sets up the mod on both sides when it loads. It starts the packet manager, registers an actor
 * factory for each of four block entity types, registers the client config and hooks three game
 * events. On login the server sends its greeting and feature packets to the player. The command
 * event builds a "bcd" command tree, and each finished server tick advances the rope data and the
 * balloon index work.
 */
package com.elrobex.betterdiagram;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.elrobex.betterdiagram.command.server.BCDDebugCommand;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonIndexUpdate;
import com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler.DockingConnectorActor;
import com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler.RopeActor;
import com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler.SwivelBearingActor;
import com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler.SwivelBearingPlateActor;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ActorHandler;
import com.elrobex.betterdiagram.network.BCDPacketManager;
import com.elrobex.betterdiagram.network.HelloMessage;
import com.elrobex.betterdiagram.network.features.ModFeaturesPacket;
import com.elrobex.betterdiagram.network.rope.RopeDataPacket;

import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlockEntity;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(BetterContraptionDiagram.MOD_ID)
public class BetterContraptionDiagram {
    public static final String MOD_ID = "better_contraption_diagram";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public BetterContraptionDiagram(IEventBus modEventBus, ModContainer modContainer) {
        BCDPacketManager.init();
        // Opening a diagram follows these block entities to the sub-levels joined to its own.
        ActorHandler.register(DockingConnectorBlockEntity.class, DockingConnectorActor::new);
        ActorHandler.register(RopeStrandHolderBlockEntity.class, RopeActor::new);
        ActorHandler.register(SwivelBearingBlockEntity.class, SwivelBearingActor::new);
        ActorHandler.register(SwivelBearingPlateBlockEntity.class, SwivelBearingPlateActor::new);
        // Config.SPEC is registered as a CLIENT config, so each client keeps its own values for
        // these options.
        modContainer.registerConfig(ModConfig.Type.CLIENT, Config.SPEC);
        NeoForge.EVENT_BUS.addListener(PlayerEvent.PlayerLoggedInEvent.class, BetterContraptionDiagram::onPlayerLoggedIn);
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> {
            LiteralArgumentBuilder<CommandSourceStack> bcd = Commands.literal("bcd");
            BCDDebugCommand.register(bcd);
            // Brigadier builds the command node when register is called, so the debug subcommands
            // must be attached to bcd before this line; anything added to the builder later would
            // be missed.
            event.getDispatcher().register(bcd);
        });
        // Post fires once after each server tick, so both updates advance at the server's tick
        // rate and in this order.
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class, event -> {
            RopeDataPacket.tick();
            BalloonIndexUpdate.serverTick();
        });
    }

    /**
     * Greets the client and tells it the server's features; a client without the mod gets neither.
     */
    private static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // The event's entity is a Player; only a ServerPlayer can be sent packets, and the pattern
        // binds it for both sends.
        if (event.getEntity() instanceof ServerPlayer player) {
            HelloMessage.INSTANCE.trySend(player);
            ModFeaturesPacket.SERVER_TO_CLIENT.trySend(player);
        }
    }

    /**
     * Example: resource("rope") gives better_contraption_diagram:rope; BForceGroups builds its
     * registry keys this way.
     */
    public static ResourceLocation resource(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
