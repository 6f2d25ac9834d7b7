// Stand-in game's host actions on sub-level plots and contraptions, written for this project.
package net.minecraft.client.main;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.companion.math.BoundingBox3ic;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.ryanhcode.sable.sublevel.plot.LevelPlot;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3dc;

/**
 * Breaking blocks, Create contraptions riding a sub-level on the client, and what the client and
 * server plots of a sub-level hold.
 */
public class PlotActions {
    private static final EntityType<AbstractContraptionEntity> CONTRAPTION = new EntityType<>(ResourceLocation.fromNamespaceAndPath("create", "contraption"));

    static void register(Minecraft mc) {
        // The client ticks the entities of its level, as the game does each client tick.
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            if (mc.level == null) return;
            for (Entity entity : List.copyOf(mc.level.getEntities())) {
                // Only contraption entities are ticked here, while Minecraft's client ticks every
                // entity of its level each tick.
                if (entity instanceof AbstractContraptionEntity contraption && !contraption.isRemoved()) contraption.tick();
            }
        });
        HostActions.register("break", "break <x> <y> <z> [in <sublevel>]  (sets air there, on the server and on the client)", a -> {
            BlockPos pos = WorldActions.pos(mc, a, 1);
            WorldActions.server(mc).setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
            System.out.println("[game] broke the block at " + pos.toShortString());
        });
        HostActions.register("contraption", "contraption <sublevel> <x> <y> <z>  (a Create contraption entity on the client, x y z from the plot centre, carrying the block there; ticked with the client)", a -> {
            BlockPos pos = WorldActions.pos(mc, a[1], a, 2);
            BlockState carried = mc.level.getBlockState(pos);
            AbstractContraptionEntity entity = new AbstractContraptionEntity(CONTRAPTION, mc.level) {
                {
                    if (!carried.isAir()) blocks.put(BlockPos.ZERO, carried);
                }
            };
            entity.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
            mc.level.addFreshEntity(entity);
            SubLevel on = Sable.HELPER.getContaining(entity);
            System.out.println("[game] contraption " + entity.getId() + " at " + pos.toShortString() + " carrying " + (carried.isAir() ? "nothing" : carried)
                    + " on " + (on == null ? "no sub-level" : on));
        });
        HostActions.register("discard", "discard <id>  (removes the client entity with that id)", a -> {
            Entity entity = mc.level.getEntity(Integer.parseInt(a[1]));
            if (entity == null || entity.isRemoved()) {
                System.out.println("[game] no entity " + a[1]);
                return;
            }
            entity.setRemoved(Entity.RemovalReason.DISCARDED);
            System.out.println("[game] discarded " + entity.getType() + " " + entity.getId());
        });
        HostActions.register("plot", "plot <sublevel>  (the server sub-level's mass, and what its server and client plots hold)", a -> {
            ServerSubLevel server = WorldActions.subLevel(mc, a[1]);
            MassTracker tracker = server.getSelfMassTracker();
            System.out.println("[game] server sub-level " + a[1] + ": mass " + fmt(tracker.getMass()) + ", centre of mass " + fmt(tracker.getCenterOfMass()));
            printPlot("server", server.getPlot(), server.getLevel());
            ClientSubLevel client = ClientSubLevelContainer.getContainer(mc.level).getSubLevel(server.getUniqueId());
            if (client == null) System.out.println("[game] the client has no copy of " + a[1]);
            else printPlot("client", client.getPlot(), client.getLevel());
        });
    }

    /**
     * The plot's blocks, its lift blocks when it is a server plot, and the fields mods added to it
     * (read by reflection: their names start with "bcd$").
     */
    private static void printPlot(String side, LevelPlot plot, Level level) {
        BoundingBox3ic box = plot.getBoundingBox();
        int blocks = 0;
        double mass = 0;
        if (box != null) {
            for (BlockPos pos : (Iterable<BlockPos>) BlockPos.betweenClosedStream(box.toMojang())::iterator) {
                BlockState state = level.getBlockState(pos);
                if (state.isAir()) continue;
                blocks++;
                mass += state.getBlock().getMass();
            }
        }
        System.out.println("[game]   " + side + " plot " + plot.getClass().getSimpleName() + ": " + blocks + " blocks of total mass " + fmt(mass)
                + (box == null ? "" : " in " + box.minX() + "," + box.minY() + "," + box.minZ() + " to " + box.maxX() + "," + box.maxY() + "," + box.maxZ()));
        if (plot instanceof ServerLevelPlot serverPlot) {
            System.out.println("[game]     lift providers: " + serverPlot.getLiftProviders().size());
        }
        for (Class<?> c = plot.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!field.getName().startsWith("bcd$")) continue;
                try {
                    field.setAccessible(true);
                    System.out.println("[game]     " + field.getName() + " = " + describe(field.get(plot)));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    System.out.println("[game]     " + field.getName() + ": cannot read (" + e + ")");
                }
            }
        }
    }

    private static String describe(Object value) {
        if (value instanceof MassTracker tracker) {
            return "mass tracker: mass " + fmt(tracker.getMass()) + ", centre of mass " + fmt(tracker.getCenterOfMass());
        }
        if (value instanceof Map<?, ?> map) return map.size() + " entries " + describeAll(map.values());
        if (value instanceof Collection<?> collection) return collection.size() + " elements " + describeAll(collection);
        return String.valueOf(value);
    }

    private static String describeAll(Collection<?> values) {
        List<String> out = new ArrayList<>();
        for (Object value : values) out.add(value instanceof Entity entity ? entity.getType() + " " + entity.getId() : String.valueOf(value));
        return out.toString();
    }

    private static String fmt(double d) {
        return String.format("%.4f", d);
    }

    private static String fmt(Vector3dc v) {
        return v == null ? "none" : "(" + fmt(v.x()) + ", " + fmt(v.y()) + ", " + fmt(v.z()) + ")";
    }
}
