// Stand-in for Simulated's RopeStrandHolderBehavior, written for this project.
package dev.simulated_team.simulated.content.blocks.rope;

import java.util.UUID;

import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The rope part of a rope holder: the id of the rope tied to it.
 */
public class RopeStrandHolderBehavior {
    public final RopeStrandHolderBlockEntity blockEntity;
    private @Nullable UUID attachedRopeID;

    public RopeStrandHolderBehavior(RopeStrandHolderBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    /**
     * Ties the rope with this id to the holder, or unties it with null.
     */
    public void setAttachedRope(@Nullable UUID ropeId) {
        this.attachedRopeID = ropeId;
    }

    /**
     * On the client: the tied rope, when the client knows it.
     */
    public @Nullable ClientRopeStrand getClientStrand() {
        Level level = blockEntity.getLevel();
        if (attachedRopeID == null || level == null || !level.isClientSide()) return null;
        return ClientLevelRopeManager.getOrCreate(level).getStrand(attachedRopeID);
    }

    @Nullable
    UUID attachedRope() {
        return attachedRopeID;
    }
}
