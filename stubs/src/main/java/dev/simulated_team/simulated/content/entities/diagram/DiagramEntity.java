// Stand-in for Simulated's DiagramEntity, written for this project.
package dev.simulated_team.simulated.content.entities.diagram;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;
import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.physics.config.dimension_physics.DimensionPhysicsData;
import dev.ryanhcode.sable.sublevel.ServerSubLevel;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.entities.diagram.screen.DiagramScreen;
import dev.simulated_team.simulated.network.packets.contraption_diagram.DiagramDataPacket;

import foundry.veil.api.network.VeilPacketManager;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The contraption diagram hung on a sub-level (its position is in the sub-level's plot); using it
 * opens the diagram screen of that sub-level.
 */
public class DiagramEntity extends Entity {
    /**
     * The sub-levels each player asked for data of since the last physics tick.
     */
    private static final Map<ServerPlayer, Set<UUID>> REQUESTS = new WeakHashMap<>();

    private DiagramConfig config = DiagramConfig.defaults();

    public DiagramEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public void setConfig(DiagramConfig config) {
        this.config = config;
    }

    /**
     * On the client, opens the diagram screen of the sub-level the diagram hangs on; the server
     * has nothing to do. A diagram outside any sub-level does not react.
     */
    public InteractionResult interact(Player player, InteractionHand hand) {
        SubLevel subLevel = Sable.HELPER.getContaining(this);
        if (subLevel == null) return InteractionResult.PASS;
        if (level().isClientSide()) {
            DiagramScreen.open(this, config, subLevel);
        }
        return InteractionResult.SUCCESS;
    }

    /**
     * Drops the diagram's item where it hung, when it is broken. The stand-in level keeps no item
     * entities, so there is nothing to spawn.
     */
    public void dropItem(@Nullable Entity brokenEntity) {
    }

    /**
     * Notes a player's request for a sub-level's data; it is answered after the next physics tick.
     */
    public static void requestData(ServerPlayer player, UUID subLevelId) {
        REQUESTS.computeIfAbsent(player, p -> new LinkedHashSet<>()).add(subLevelId);
    }

    /**
     * After the level's physics tick: sends each player in the level the data of every sub-level it
     * asked for, and forgets those requests.
     */
    public static void postPhysicsTick(ServerLevel level) {
        ServerSubLevelContainer container = ServerSubLevelContainer.getContainer(level);
        if (container == null) return;
        Iterator<Map.Entry<ServerPlayer, Set<UUID>>> requests = REQUESTS.entrySet().iterator();
        while (requests.hasNext()) {
            Map.Entry<ServerPlayer, Set<UUID>> request = requests.next();
            ServerPlayer player = request.getKey();
            if (player.serverLevel() != level) continue;
            for (UUID subLevelId : request.getValue()) {
                ServerSubLevel subLevel = container.getSubLevel(subLevelId);
                if (subLevel == null) continue;
                VeilPacketManager.player(player).sendPacket(makeDiagramDataPacket(subLevel));
            }
            requests.remove();
        }
    }

    /**
     * The sub-level's forces in its plot space and its mass. Gravity is the one force the stand-in
     * physics knows: the whole weight (gravity times mass, turned into the sub-level's frame) at
     * the centre of mass. An empty sub-level has no forces.
     */
    public static DiagramDataPacket makeDiagramDataPacket(ServerSubLevel subLevel) {
        MassTracker massTracker = subLevel.getMassTracker();
        Map<ForceGroup, List<QueuedForceGroup.PointForce>> forces = new LinkedHashMap<>();
        Vector3dc centerOfMass = massTracker.getCenterOfMass();
        if (centerOfMass != null) {
            Vector3d weight = new Vector3d(DimensionPhysicsData.getGravity(subLevel.getLevel())).mul(massTracker.getMass());
            subLevel.logicalPose().transformNormalInverse(weight);
            forces.put(ForceGroups.GRAVITY.get(), List.of(new QueuedForceGroup.PointForce(new Vector3d(centerOfMass), weight)));
        }
        return new DiagramDataPacket(forces, massTracker.getMass());
    }
}
