// Stand-in game's host actions for Aeronautics' balloons, written for this project.
package net.minecraft.client.main;

import dev.eriksonn.aeronautics.Aeronautics;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.Balloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ClientBalloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.ServerBalloon;
import dev.eriksonn.aeronautics.content.blocks.hot_air.balloon.graph.BalloonLayerGraph;
import dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas.LiftingGasType;
import dev.eriksonn.aeronautics.index.AeroRegistries;
import dev.ryanhcode.sable.util.LevelAccelerator;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.world.level.Level;

/**
 * Lifting gas types, and balloons: each has a server copy and a client copy, as the game keeps
 * them.
 */
public class BalloonActions {
    private record Pair(ServerBalloon server, ClientBalloon client) { }

    private static final List<Pair> BALLOONS = new ArrayList<>();

    static void register(Minecraft mc) {
        HostActions.register("gas", "gas <name> <lift-strength>  (registers a lifting gas type aeronautics:<name>)", a -> {
            Registry.register(AeroRegistries.LIFTING_GAS_TYPE, Aeronautics.path(a[1]), new LiftingGasType(Double.parseDouble(a[2])));
            System.out.println("[game] lifting gas aeronautics:" + a[1] + " lifts " + a[2] + " per block");
        });
        HostActions.register("balloon", "balloon <sublevel> <x> <y> <z> <x2> <y2> <z2>  (a balloon whose controller is at x y z and whose gas fills the air from there to x2 y2 z2, counted from the plot centre)", a -> {
            BlockPos controller = WorldActions.pos(mc, a[1], a, 2);
            BlockPos corner = WorldActions.pos(mc, a[1], a, 5);
            Iterable<BlockPos> volume = BlockPos.betweenClosed(controller.getX(), controller.getY(), controller.getZ(), corner.getX(), corner.getY(), corner.getZ());
            Level server = WorldActions.server(mc);
            ServerBalloon serverBalloon = new ServerBalloon(server, new LevelAccelerator(server), controller, BalloonLayerGraph.build(server, volume), new ObjectArrayList<>());
            ClientBalloon clientBalloon = new ClientBalloon(mc.level, new LevelAccelerator(mc.level), controller, BalloonLayerGraph.build(mc.level, volume), new ObjectArrayList<>());
            BALLOONS.add(new Pair(serverBalloon, clientBalloon));
            System.out.println("[game] balloon " + (BALLOONS.size() - 1) + " with controller at " + controller.toShortString()
                    + ", capacity " + serverBalloon.getCapacity() + ", gas centre " + serverBalloon.getCenter());
        });
        HostActions.register("balloon-move", "balloon-move <index> <x> <y> <z> [in <sublevel>]  (the balloon's controller now stands there)", a -> {
            Pair balloon = BALLOONS.get(Integer.parseInt(a[1]));
            BlockPos pos = WorldActions.pos(mc, a, 2);
            for (Balloon copy : new Balloon[]{balloon.server, balloon.client}) copy.moveController(pos);
            System.out.println("[game] balloon " + a[1] + " controller at " + pos.toShortString());
        });
    }
}
