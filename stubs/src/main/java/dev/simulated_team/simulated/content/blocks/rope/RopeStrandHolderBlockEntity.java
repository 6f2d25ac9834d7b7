// Stand-in for Simulated's RopeStrandHolderBlockEntity, written for this project.
package dev.simulated_team.simulated.content.blocks.rope;

import java.util.UUID;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.server.ServerRopeStrand;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A rope holder: while a rope is tied to it, it joins the sub-levels of the rope's two ends.
 */
public class RopeStrandHolderBlockEntity extends BlockEntity implements BlockEntitySubLevelActor {
    private final RopeStrandHolderBehavior behavior = new RopeStrandHolderBehavior(this);

    public RopeStrandHolderBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public RopeStrandHolderBehavior getBehavior() {
        return behavior;
    }

    /**
     * The sub-levels the tied rope's ends are on, start first; ends in the open world are left
     * out. Null when no rope is tied or this side does not know it.
     */
    @Override
    public @Nullable ObjectArrayList<SubLevel> sable$getConnectionDependencies() {
        if (level == null) return null;
        Vec3 start, end;
        ClientRopeStrand clientStrand = behavior.getClientStrand();
        UUID ropeId = behavior.attachedRope();
        if (clientStrand != null) {
            start = clientStrand.startAttachment;
            end = clientStrand.endAttachment;
        } else if (ropeId != null && level instanceof ServerLevel serverLevel
                && ServerLevelRopeManager.getOrCreate(serverLevel).getStrand(ropeId) instanceof ServerRopeStrand strand) {
            start = strand.startAttachment;
            end = strand.endAttachment;
        } else {
            return null;
        }
        ObjectArrayList<SubLevel> subLevels = new ObjectArrayList<>();
        SubLevel startSubLevel = Sable.HELPER.getContaining(level, start);
        SubLevel endSubLevel = Sable.HELPER.getContaining(level, end);
        if (startSubLevel != null) subLevels.add(startSubLevel);
        if (endSubLevel != null) subLevels.add(endSubLevel);
        return subLevels;
    }
}
