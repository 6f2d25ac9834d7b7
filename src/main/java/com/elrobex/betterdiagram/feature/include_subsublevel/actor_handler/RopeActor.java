/*
 * Maps a rope strand holder to one RopeForceMapper linking the two sublevels its rope connects,
 * choosing which end is the origin from whether the querying sublevel comes first.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.actor_handler;

import com.elrobex.betterdiagram.feature.include_subsublevel.connector.ActorHandler;
import com.elrobex.betterdiagram.feature.include_subsublevel.connector.SubLevelGroup;
import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.AbstractForceMapper;
import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.RopeForceMapper;
import com.elrobex.betterdiagram.mixin.accessors.RopeStrandHolderBehaviorAccessors;

import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.sublevel.SubLevel;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBehavior;
import dev.simulated_team.simulated.content.blocks.rope.RopeStrandHolderBlockEntity;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientLevelRopeManager;
import dev.simulated_team.simulated.content.blocks.rope.strand.client.ClientRopeStrand;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.AllArgsConstructor;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@AllArgsConstructor
public class RopeActor implements ActorHandler {
    RopeStrandHolderBlockEntity ropeStrandHolderBlockEntity;

    @Override
    public @Nullable Iterable<? extends AbstractForceMapper> mapToConstraint(SubLevel thisLevel, Map<SubLevel, SubLevelGroup> subLevel2Group) {
        // The dependencies must be an ObjectArrayList for this cast to succeed; null is allowed
        // and handled below.
        ObjectArrayList<SubLevel> list = (ObjectArrayList<SubLevel>) ropeStrandHolderBlockEntity.sable$getConnectionDependencies();
        RopeStrandHolderBehavior behavior = ropeStrandHolderBlockEntity.getBehavior();
        ClientRopeStrand clientStrand = behavior.getClientStrand();
        if (clientStrand == null) {
            // The fallback runs only when both the behavior's client strand and the dependency
            // list are missing.
            if (list == null) {
                // Fall back to looking the strand up in the client rope manager
                RopeStrandHolderBehaviorAccessors accessors = (RopeStrandHolderBehaviorAccessors) behavior;
                Level level = behavior.blockEntity.getLevel();
                ClientLevelRopeManager manager = ClientLevelRopeManager.getOrCreate(level);
                UUID uuid = accessors.bcd$attachedRopeID();
                if (uuid != null) {
                    // A strand found this way is also passed to the mapper, and its two
                    // attachments supply the dependencies.
                    clientStrand = manager.getStrand(uuid);
                    if (clientStrand != null) {
                        list = collectDependencies(level, clientStrand);
                    }
                }
            }
        }
        // A rope touching fewer than two sublevels produces no mapper.
        if (list == null || list.size() < 2) return null;
        // Example: with list [B, A] and thisLevel A, originI is 1, so origin is A, toAttach is B
        // and startIsOrigin is false. If thisLevel is neither entry, list index 1 is still taken
        // as the origin.
        boolean startIsOrigin = list.get(0) == thisLevel;
        int originI = startIsOrigin ? 0 : 1;
        SubLevel origin = list.get(originI);
        SubLevel toAttach = list.get(1 - originI);
        // Only the first two entries are used even if the list is longer.
        return List.of(
                new RopeForceMapper(AbstractForceMapper.sublevelInfo(origin, toAttach, subLevel2Group),
                        clientStrand, startIsOrigin));
    }

    @NotNull
    private ObjectArrayList<SubLevel> collectDependencies(Level level, ClientRopeStrand clientStrand) {
        // Start attachment is added before end, so list index 0 corresponds to the rope start
        // whenever both resolve.
        var dependencies = new ObjectArrayList<SubLevel>();
        SubLevel subLevelA = Sable.HELPER.getContaining(level, clientStrand.startAttachment);
        SubLevel subLevelB = Sable.HELPER.getContaining(level, clientStrand.endAttachment);
        // Attachments outside any sublevel are skipped, so this can return zero, one or two
        // entries; fewer than two is rejected by the caller.
        if (subLevelA != null) {
            dependencies.add(subLevelA);
        }
        if (subLevelB != null) {
            dependencies.add(subLevelB);
        }
        return dependencies;
    }
}
