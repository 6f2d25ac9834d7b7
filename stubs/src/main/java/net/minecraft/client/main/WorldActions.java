// Stand-in game's host actions that build the world, written for this project.
package net.minecraft.client.main;

import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockMaterial;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.joml.Vector3d;

/**
 * Sub-levels, blocks and the player's place. The integrated game has no chunk or entity sync, so
 * each change is made on the server and copied to the client; sub-level poses are copied each
 * tick.
 */
public class WorldActions {
    static void register(Minecraft mc) {
        HostActions.register("sublevel", "sublevel <name> <x> <y> <z>  (a new empty sub-level whose plot centre is at that world position)", a -> {
            ServerSubLevelContainer container = ServerSubLevelContainer.getContainer(server(mc));
            ServerSubLevel subLevel = container.create(UUID.nameUUIDFromBytes(a[1].getBytes()), a[1], new Vector3d(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4])));
            ClientSubLevelContainer.getContainer(mc.level).create(subLevel.getUniqueId(), a[1], subLevel.getPlot().getPlotX(), subLevel.getPlot().getPlotZ());
            System.out.println("[game] sub-level " + a[1] + " " + subLevel.getUniqueId() + " at " + subLevel.logicalPose().position());
        });
        HostActions.register("place", "place <block> <x> <y> <z> [in <sublevel>]  (in a sub-level, x y z count from its plot centre)", a -> {
            Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[1]));
            if (block == null) throw new IllegalArgumentException("no block " + a[1]);
            BlockPos pos = pos(mc, a, 2);
            server(mc).setBlockAndUpdate(pos, block.defaultBlockState());
            System.out.println("[game] placed " + a[1] + " at " + pos.toShortString());
        });
        HostActions.register("floating", "floating <block> <material> <horizontal-friction> <vertical-friction> [pressure] [gravity]  (that block floats as the material; its lift scales with air pressure, gravity)", a -> {
            List<String> scaling = List.of(a).subList(5, a.length);
            FloatingBlockMaterial material = new FloatingBlockMaterial(a[2], scaling.contains("pressure"), scaling.contains("gravity"), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            PhysicsBlockPropertyHelper.setFloatingMaterial(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(a[1])), material);
            System.out.println("[game] " + a[1] + " floats as " + material);
        });
        HostActions.register("tp", "tp <x> <y> <z>", a -> {
            serverPlayer(mc).setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            sync(mc);
            System.out.println("[game] player at " + mc.player.position());
        });
        HostActions.register("look", "look <yaw> <pitch>  (yaw 0 south, 90 west; pitch 90 down)", a -> {
            for (var player : new net.minecraft.world.entity.player.Player[]{mc.player, serverPlayer(mc)}) player.setRot((float) Double.parseDouble(a[1]), (float) Double.parseDouble(a[2]));
            System.out.println("[game] player looks along " + mc.player.getLookAngle());
        });
    }

    /**
     * A position in the world, or counted from the plot centre of the sub-level named after "in".
     */
    static BlockPos pos(Minecraft mc, String[] a, int at) {
        if (a.length > at + 4 && a[at + 3].equals("in")) return pos(mc, a[at + 4], a, at);
        return new BlockPos((int) Double.parseDouble(a[at]), (int) Double.parseDouble(a[at + 1]), (int) Double.parseDouble(a[at + 2]));
    }

    /**
     * The position a[at], a[at + 1], a[at + 2] counted from the plot centre of the named sub-level.
     */
    static BlockPos pos(Minecraft mc, String subLevel, String[] a, int at) {
        BlockPos center = subLevel(mc, subLevel).getPlot().getCenterBlock();
        return new BlockPos(center.getX() + (int) Double.parseDouble(a[at]), center.getY() + (int) Double.parseDouble(a[at + 1]), center.getZ() + (int) Double.parseDouble(a[at + 2]));
    }

    static ServerSubLevel subLevel(Minecraft mc, String name) {
        for (SubLevel subLevel : ServerSubLevelContainer.getContainer(server(mc)).getAllSubLevels()) {
            if (name.equals(subLevel.getName())) return (ServerSubLevel) subLevel;
        }
        throw new IllegalArgumentException("no sub-level " + name);
    }

    /**
     * Sends the client what the server changed: blocks, the player's place and each sub-level's
     * pose.
     */
    public static void sync(Minecraft mc) {
        if (mc.level == null || mc.getSingleplayerServer() == null) return;
        ServerLevel level = server(mc);
        for (BlockPos pos : level.changedBlocks) {
            if (!mc.level.getBlockState(pos).equals(level.getBlockState(pos))) mc.level.setBlockAndUpdate(pos, level.getBlockState(pos));
        }
        level.changedBlocks.clear();
        mc.player.setPos(serverPlayer(mc).getX(), serverPlayer(mc).getY(), serverPlayer(mc).getZ());
        ClientSubLevelContainer client = ClientSubLevelContainer.getContainer(mc.level);
        for (SubLevel subLevel : ServerSubLevelContainer.getContainer(server(mc)).getAllSubLevels()) {
            ClientSubLevel copy = client.getSubLevel(subLevel.getUniqueId());
            if (copy != null) copy.logicalPose().set(subLevel.logicalPose());
        }
    }

    static ServerLevel server(Minecraft mc) {
        if (mc.getSingleplayerServer() == null) throw new IllegalStateException("join a world first");
        return mc.getSingleplayerServer().overworld();
    }

    static ServerPlayer serverPlayer(Minecraft mc) {
        return mc.getSingleplayerServer().getPlayerList().getFirst();
    }
}
