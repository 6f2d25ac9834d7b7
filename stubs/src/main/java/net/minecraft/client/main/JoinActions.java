// Stand-in game's host actions that join sub-levels, written for this project.
package net.minecraft.client.main;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlock;
import dev.simulated_team.simulated.content.blocks.docking_connector.DockingConnectorBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlock;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.SwivelBearingBlockEntity;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlock;
import dev.simulated_team.simulated.content.blocks.swivel_bearing.link_block.SwivelBearingPlateBlockEntity;
import dev.simulated_team.simulated.index.SimBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.joml.Vector3d;

/**
 * Joints between two sub-levels, made as a player makes them: the joint's blocks are placed on
 * both sub-levels (server and client copy) and linked. A rope's points are laid out on the
 * client each tick from its ends and its length, as the host's rope sync keeps them; its extension
 * (the share of its first segment that is let out) stays on the server.
 */
public class JoinActions {
    static void register(Minecraft mc) {
        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> {
            if (mc.level == null || mc.getSingleplayerServer() == null) return;
            ServerLevelRopeManager server = ServerLevelRopeManager.getOrCreate(WorldActions.server(mc));
            for (ServerRopeStrand strand : server.getAllStrands()) {
                ClientRopeStrand client = ClientLevelRopeManager.getOrCreate(mc.level).getStrand(strand.getUuid());
                if (client != null) client.updatePoints(mc.level, strand.getLength());
            }
        });
        HostActions.register("dock", "dock <subA> <x> <y> <z> <subB> <x> <y> <z>  (a docking connector on each, facing the other, docked)", a -> {
            if (!HostActions.hasArgs(a, 9, "dock <subA> <x> <y> <z> <subB> <x> <y> <z>")) return;
            End first = end(mc, a, 1), second = end(mc, a, 5);
            BlockState state = SimBlocks.DOCKING_CONNECTOR.defaultBlockState();
            first.place(mc, state.setValue(DockingConnectorBlock.FACING, first.facing(mc, second)));
            second.place(mc, state.setValue(DockingConnectorBlock.FACING, second.facing(mc, first)));
            // In Minecraft a client's block entity data comes from the server's update packet.
            // Here the docking link is made directly on the server level and then on the client
            // level.
            for (Level level : levels(mc)) {
                ((DockingConnectorBlockEntity) level.getBlockEntity(first.pos)).dock(second.pos);
                ((DockingConnectorBlockEntity) level.getBlockEntity(second.pos)).dock(first.pos);
            }
            System.out.println("[game] docked connector " + first + " with connector " + second);
        });
        HostActions.register("bearing", "bearing <subA> <x> <y> <z> <subB> <x> <y> <z> [locked]  (a swivel bearing on A facing B, its plate on B; 'locked': a redstone block beside the bearing powers it)", a -> {
            if (!HostActions.hasArgs(a, 9, "bearing <subA> <x> <y> <z> <subB> <x> <y> <z> [locked]")) return;
            End bearing = end(mc, a, 1), plate = end(mc, a, 5);
            Direction facing = bearing.facing(mc, plate);
            bearing.place(mc, SimBlocks.SWIVEL_BEARING.defaultBlockState().setValue(SwivelBearingBlock.FACING, facing));
            plate.place(mc, SimBlocks.SWIVEL_BEARING_LINK_BLOCK.defaultBlockState().setValue(SwivelBearingPlateBlock.FACING, plate.facing(mc, bearing)));
            String power = "";
            if (a.length > 9 && a[9].equals("locked")) {
                BlockPos redstone = null;
                for (Direction side : Direction.values()) {
                    BlockPos next = bearing.pos.relative(side);
                    if (side != facing && WorldActions.server(mc).getBlockState(next).isAir()) {
                        redstone = next;
                        break;
                    }
                }
                if (redstone == null) throw new IllegalStateException("no free block beside the bearing for the redstone block");
                WorldActions.server(mc).setBlockAndUpdate(redstone, Blocks.REDSTONE_BLOCK.defaultBlockState());
                power = ", powered by a redstone block at " + redstone.toShortString();
            }
            // The plate is placed before the link, so the bearing finds it.
            for (Level level : levels(mc)) {
                ((SwivelBearingPlateBlockEntity) level.getBlockEntity(plate.pos)).setParent(bearing.pos, bearing.subLevel.getUniqueId());
                ((SwivelBearingBlockEntity) level.getBlockEntity(bearing.pos)).setPlate(plate.pos, plate.subLevel.getUniqueId());
            }
            System.out.println("[game] swivel bearing " + bearing + " facing " + facing.getName() + " linked to its plate " + plate + power);
        });
        HostActions.register("rope", "rope <subA> <x> <y> <z> <subB> <x> <y> <z> <length>  (rope holders on both and a rope between them, <length> blocks of it let out)", a -> {
            if (!HostActions.hasArgs(a, 10, "rope <subA> <x> <y> <z> <subB> <x> <y> <z> <length>")) return;
            End start = end(mc, a, 1), end = end(mc, a, 5);
            double length = Double.parseDouble(a[9]);
            start.place(mc, SimBlocks.ROPE_STRAND_HOLDER.defaultBlockState());
            end.place(mc, SimBlocks.ROPE_STRAND_HOLDER.defaultBlockState());
            UUID id = UUID.nameUUIDFromBytes(("rope " + start + " " + end).getBytes());
            Vec3 startAttachment = start.pos.getCenter(), endAttachment = end.pos.getCenter();
            ServerLevelRopeManager.getOrCreate(WorldActions.server(mc)).addStrand(new ServerRopeStrand(id, startAttachment, endAttachment, length));
            ClientRopeStrand client = new ClientRopeStrand(id, startAttachment, endAttachment);
            client.updatePoints(mc.level, length);
            ClientLevelRopeManager.getOrCreate(mc.level).addStrand(client);
            for (Level level : levels(mc)) {
                ((RopeStrandHolderBlockEntity) level.getBlockEntity(start.pos)).getBehavior().setAttachedRope(id);
                ((RopeStrandHolderBlockEntity) level.getBlockEntity(end.pos)).getBehavior().setAttachedRope(id);
            }
            System.out.println("[game] rope " + id + " from " + start + " to " + end + ", length " + length + " on the server, "
                    + client.getPoints().size() + " points on the client");
        });
        HostActions.register("extension", "extension <rope-id-or-index> <length>  (sets the length a server rope lets out; index counts from 0 in the order ropes were made)", a -> {
            if (!HostActions.hasArgs(a, 3, "extension <rope-id-or-index> <length>")) return;
            List<ServerRopeStrand> strands = new ArrayList<>(ServerLevelRopeManager.getOrCreate(WorldActions.server(mc)).getAllStrands());
            ServerRopeStrand strand = null;
            for (ServerRopeStrand candidate : strands) {
                if (candidate.getUuid().toString().equals(a[1])) strand = candidate;
            }
            if (strand == null && a[1].matches("\\d+") && Integer.parseInt(a[1]) < strands.size()) strand = strands.get(Integer.parseInt(a[1]));
            if (strand == null) {
                System.out.println("[game] no rope " + a[1]);
                return;
            }
            double old = strand.getLength();
            strand.setLength(Double.parseDouble(a[2]));
            System.out.println("[game] rope " + strand.getUuid() + " length " + old + " -> " + strand.getLength() + " on the server");
        });
    }

    /**
     * One end of a joint: a block position counted from a sub-level's plot centre.
     */
    private record End(ServerSubLevel subLevel, String name, String local, BlockPos pos) {
        void place(Minecraft mc, BlockState state) {
            WorldActions.server(mc).setBlockAndUpdate(pos, state);
            WorldActions.sync(mc);
        }

        /**
         * The direction, in this end's plot, that points most nearly at the other end in the world.
         */
        Direction facing(Minecraft mc, End other) {
            ServerLevel level = WorldActions.server(mc);
            Vec3 from = Sable.HELPER.projectOutOfSubLevel(level, pos.getCenter()), to = Sable.HELPER.projectOutOfSubLevel(level, other.pos.getCenter());
            Vector3d towardOther = subLevel.logicalPose().orientation().transformInverse(new Vector3d(to.x - from.x, to.y - from.y, to.z - from.z));
            Direction best = Direction.UP;
            double bestDot = Double.NEGATIVE_INFINITY;
            for (Direction direction : Direction.values()) {
                double dot = towardOther.x * direction.getNormal().getX() + towardOther.y * direction.getNormal().getY() + towardOther.z * direction.getNormal().getZ();
                if (dot > bestDot) {
                    bestDot = dot;
                    best = direction;
                }
            }
            return best;
        }

        @Override
        public String toString() {
            return "on " + name + " " + local + " (" + pos.toShortString() + ")";
        }
    }

    private static End end(Minecraft mc, String[] a, int at) {
        return new End(WorldActions.subLevel(mc, a[at]), a[at], a[at + 1] + " " + a[at + 2] + " " + a[at + 3], WorldActions.pos(mc, a[at], a, at + 1));
    }

    private static List<Level> levels(Minecraft mc) {
        return List.of(WorldActions.server(mc), mc.level);
    }
}
