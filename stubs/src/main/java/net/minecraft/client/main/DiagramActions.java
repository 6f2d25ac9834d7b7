// Stand-in game's host actions for Simulated's contraption diagram, written for this project.
package net.minecraft.client.main;

import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.simulated_team.simulated.content.entities.diagram.DiagramEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Diagrams on sub-levels: each is made on the server and copied to the client with the same id
 * and UUID; the player uses or breaks the diagram placed last.
 */
public class DiagramActions {
    static void register(Minecraft mc) {
        HostActions.register("diagram", "diagram <sublevel> <x> <y> <z>  (hangs a diagram on the sub-level, x y z from its plot centre)", a -> {
            if (!HostActions.hasArgs(a, 5, "diagram <sublevel> <x> <y> <z>")) return;
            ServerSubLevel subLevel = WorldActions.subLevel(mc, a[1]);
            BlockPos center = subLevel.getPlot().getCenterBlock();
            double x = center.getX() + 0.5 + Double.parseDouble(a[2]), y = center.getY() + Double.parseDouble(a[3]), z = center.getZ() + 0.5 + Double.parseDouble(a[4]);
            UUID uuid = UUID.nameUUIDFromBytes(("diagram " + String.join(" ", a[1], a[2], a[3], a[4])).getBytes());
            DiagramEntity server = new DiagramEntity(WorldActions.server(mc), uuid);
            server.setPos(x, y, z);
            WorldActions.server(mc).addFreshEntity(server);
            // In Minecraft the client copy of an entity comes from the server's spawn packet,
            // carrying the server's network id. Here the client copy is built directly with the
            // same UUID and given the server's id through setId, so the client's
            // getEntity(server.getId()) finds it.
            DiagramEntity client = new DiagramEntity(mc.level, uuid);
            client.setId(server.getId());
            client.setPos(x, y, z);
            mc.level.addFreshEntity(client);
            System.out.println("[game] diagram " + server.getId() + " " + uuid + " on " + a[1] + " at " + server.position());
        });
        HostActions.register("use", "use  (the player uses the diagram placed last: on the server, then on the client, which opens its screen)", a -> {
            DiagramEntity server = lastDiagram(WorldActions.server(mc));
            if (server == null) {
                System.out.println("[game] there is no diagram to use");
                return;
            }
            // In Minecraft the client runs the interaction first and the server follows from its
            // packet. Here the server side runs first and the client side after it.
            InteractionResult serverResult = server.interact(WorldActions.serverPlayer(mc), InteractionHand.MAIN_HAND);
            mc.flushNetwork();
            InteractionResult clientResult = ((DiagramEntity) mc.level.getEntity(server.getId())).interact(mc.player, InteractionHand.MAIN_HAND);
            System.out.println("[game] used diagram " + server.getId() + ": server " + serverResult + ", client " + clientResult
                    + "; open screen: " + (mc.screen == null ? "none" : mc.screen.getClass().getSimpleName()));
        });
        HostActions.register("drop", "drop  (the player breaks the diagram placed last: it drops its item and is removed)", a -> {
            ServerLevel level = WorldActions.server(mc);
            DiagramEntity server = lastDiagram(level);
            if (server == null) {
                System.out.println("[game] there is no diagram to break");
                return;
            }
            Entity client = mc.level.getEntity(server.getId());
            server.dropItem(WorldActions.serverPlayer(mc));
            level.removeEntity(server);
            if (client instanceof DiagramEntity clientDiagram) {
                clientDiagram.dropItem(mc.player);
                mc.level.removeEntity(clientDiagram);
            }
            System.out.println("[game] broke diagram " + server.getId() + " " + server.getUUID() + ": it dropped its item and was removed from both levels");
        });
    }

    private static @Nullable DiagramEntity lastDiagram(Level level) {
        DiagramEntity last = null;
        for (Entity entity : level.getEntities()) {
            if (entity instanceof DiagramEntity diagram) last = diagram;
        }
        return last;
    }
}
