// Stand-in for Sable's ServerSubLevel, written for this project.
package dev.ryanhcode.sable.sublevel;

import java.util.UUID;

import dev.ryanhcode.sable.api.physics.mass.MassTracker;
import dev.ryanhcode.sable.api.sublevel.ServerSubLevelContainer;
import dev.ryanhcode.sable.api.sublevel.SubLevelContainer;
import dev.ryanhcode.sable.physics.config.block_properties.PhysicsBlockPropertyHelper;
import dev.ryanhcode.sable.physics.floating_block.FloatingBlockController;
import dev.ryanhcode.sable.sublevel.plot.ServerLevelPlot;
import dev.ryanhcode.sable.util.LevelAccelerator;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * The server's sub-level: it keeps the mass of its blocks and its floating-block clusters up to
 * date as blocks change, and keeps its rotation point on its centre of mass.
 */
public class ServerSubLevel extends SubLevel {
    private final ServerLevel level;
    private final ServerLevelPlot plot;
    private final MassTracker massTracker = new MassTracker();
    private final FloatingBlockController floatingBlockController = new FloatingBlockController(this);
    /**
     * The velocity over the last physics step, in blocks per second.
     */
    public final Vector3d latestLinearVelocity = new Vector3d();

    public ServerSubLevel(ServerSubLevelContainer container, UUID uniqueId, @Nullable String name, int plotX, int plotZ) {
        super(uniqueId, name);
        this.level = container.getLevel();
        this.plot = new ServerLevelPlot(container, plotX, plotZ, SubLevelContainer.PLOT_LOG_SIZE, this);
        centreOnPlot();
    }

    @Override
    public ServerLevel getLevel() {
        return level;
    }

    @Override
    public ServerLevelPlot getPlot() {
        return plot;
    }

    /**
     * The mass of the whole body. The stand-in carries nothing besides the sub-level's own blocks,
     * so it is the same tracker as {@link #getSelfMassTracker()}.
     */
    public MassTracker getMassTracker() {
        return massTracker;
    }

    /**
     * The mass of the sub-level's own blocks.
     */
    public MassTracker getSelfMassTracker() {
        return massTracker;
    }

    /**
     * The floating-block clusters, brought up to date with the blocks and the pose first.
     */
    public FloatingBlockController getFloatingBlockController() {
        floatingBlockController.update();
        return floatingBlockController;
    }

    /**
     * Told by the plot after a block of it changed. The mass moves from the old block to the new,
     * and the rotation point follows the centre of mass without moving the blocks in the world.
     */
    public void onBlockChange(BlockPos pos, BlockState oldState, BlockState newState) {
        LevelAccelerator accelerator = new LevelAccelerator(level);
        double oldMass = PhysicsBlockPropertyHelper.getMass(accelerator, pos, oldState);
        if (oldMass != 0) {
            massTracker.addBlockMass(accelerator, oldState, pos, -oldMass, PhysicsBlockPropertyHelper.getInertia(accelerator, pos, oldState));
        }
        double newMass = PhysicsBlockPropertyHelper.getMass(accelerator, pos, newState);
        if (newMass != 0) {
            massTracker.addBlockMass(accelerator, newState, pos, newMass, PhysicsBlockPropertyHelper.getInertia(accelerator, pos, newState));
        }
        Vector3dc centerOfMass = massTracker.getCenterOfMass();
        if (centerOfMass != null) {
            Vector3d worldCenter = logicalPose().transformPosition(centerOfMass, new Vector3d());
            logicalPose().rotationPoint().set(centerOfMass);
            logicalPose().position().set(worldCenter);
        }
        floatingBlockController.onBlockChange(pos, oldState, newState);
    }

    /**
     * Measures the velocity from how far the centre of mass moved in the world since the last
     * step (a step is a tick, 1/20 s), and remembers the pose.
     */
    public void endPhysicsTick() {
        Vector3d centerOfMass = new Vector3d(logicalPose().rotationPoint());
        lastPose().transformPosition(centerOfMass, latestLinearVelocity);
        logicalPose().transformPosition(centerOfMass, centerOfMass).sub(latestLinearVelocity, latestLinearVelocity).mul(20);
        lastPose().set(logicalPose());
    }
}
