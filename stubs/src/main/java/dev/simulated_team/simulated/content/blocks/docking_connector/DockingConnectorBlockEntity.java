// Stand-in for Simulated's DockingConnectorBlockEntity, written for this project.
package dev.simulated_team.simulated.content.blocks.docking_connector;

import java.util.List;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.redstone_magnet.SimMagnet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;
import org.joml.Quaterniond;
import org.joml.Quaterniondc;

/**
 * A docking connector: it remembers the connector it is docked with (by level position), and
 * while docked it joins its sub-level to that connector's.
 */
public class DockingConnectorBlockEntity extends BlockEntity implements BlockEntitySubLevelActor, SimMagnet {
    private DockingConnectorState state = DockingConnectorState.IDLE;
    private @Nullable BlockPos otherPos;

    public DockingConnectorBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
    }

    /**
     * Docks with the connector at otherPos, or undocks with null.
     */
    public void dock(@Nullable BlockPos otherPos) {
        this.otherPos = otherPos;
        this.state = otherPos == null ? DockingConnectorState.IDLE : DockingConnectorState.DOCKED;
    }

    public @Nullable DockingConnectorBlockEntity getOtherConnector() {
        if (state != DockingConnectorState.DOCKED || otherPos == null || level == null) return null;
        return level.getBlockEntity(otherPos) instanceof DockingConnectorBlockEntity other ? other : null;
    }

    @Override
    public Quaterniondc getOrientation() {
        Vec3i facing = getBlockState().getValue(DockingConnectorBlock.FACING).getNormal();
        return new Quaterniond().rotationTo(0, 1, 0, facing.getX(), facing.getY(), facing.getZ());
    }

    /**
     * The middle of the connector's face, in its plot.
     */
    public Vec3 getTipPosition() {
        Vec3i facing = getBlockState().getValue(DockingConnectorBlock.FACING).getNormal();
        Vec3 center = worldPosition.getCenter();
        return new Vec3(center.x + facing.getX() * 0.5, center.y + facing.getY() * 0.5, center.z + facing.getZ() * 0.5);
    }

    /**
     * While docked: the sub-level of the other connector.
     */
    @Override
    public @Nullable Iterable<SubLevel> sable$getConnectionDependencies() {
        DockingConnectorBlockEntity other = getOtherConnector();
        if (other == null || level == null) return null;
        SubLevel subLevel = Sable.HELPER.getContaining(level, other.getBlockPos());
        return subLevel == null ? null : List.of(subLevel);
    }

    public enum DockingConnectorState {
        IDLE,
        DOCKED
    }
}
