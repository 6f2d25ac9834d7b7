/*
 * Resolves a Sable SubLevelSelectorType into client sub-levels for client commands. It snapshots
 * every sub-level from the source's container, then picks one of the following: all of them, the
 * nearest one, a random one, the one containing the source position, the one the entity tracks,
 * the one containing the block the entity looks at, or the last one in the container. A null
 * selector type or an empty container gives an empty result; otherwise the selection is copied
 * into a new list.
 */
package com.elrobex.betterdiagram.command.client;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.ryanhcode.sable.ActiveSableCompanion;
import dev.ryanhcode.sable.Sable;
import dev.ryanhcode.sable.api.sublevel.ClientSubLevelContainer;
import dev.ryanhcode.sable.command.argument.SubLevelSelectorType;
import dev.ryanhcode.sable.sublevel.ClientSubLevel;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ClientSubLevelSelector {
    private final SubLevelSelectorType type;

    public ClientSubLevelSelector(final SubLevelSelectorType type) {
        this.type = type;
    }

    public Collection<ClientSubLevel> getSubLevels(final CommandSourceStack source) throws CommandSyntaxException {
        if (this.type == null) {
            return List.of();
        }
        final ClientLevel level = (ClientLevel) source.getUnsidedLevel();
        final ClientSubLevelContainer container = BCDCommandHelper.requireSubLevelContainer(source);
        final Iterable<ClientSubLevel> containerBodies = container.getAllSubLevels();

        // Copying into a list lets the code check emptiness and lets RANDOM index by position.
        final Collection<ClientSubLevel> bodies = new ObjectArrayList<>();
        for (final ClientSubLevel subLevel : containerBodies) {
            bodies.add(subLevel);
        }

        // Returning early here guarantees that RANDOM below calls nextInt with a positive bound.
        if (bodies.isEmpty()) {
            return Collections.emptySet();
        }

        final ActiveSableCompanion helper = Sable.HELPER;

        final Collection<ClientSubLevel> collectedSubLevels = switch (this.type) {
            // A HashSet drops sub-levels that compare equal if the container yields one more than
            // once.
            case ALL -> new HashSet<>(bodies);
            case NEAREST -> {
                double closest = Double.MAX_VALUE;
                ClientSubLevel closestSubLevel = null;

                for (final ClientSubLevel body : bodies) {
                    // Distances are measured from the source position projected into main-world
                    // coordinates; with bodies 3 and 5 blocks away, the 3-block one wins, and on a
                    // tie the strict comparison keeps the first.
                    final Vec3 sourcePosition = helper.projectOutOfSubLevel(level, source.getPosition());

                    final double distance = body.logicalPose().position().distance(sourcePosition.x, sourcePosition.y, sourcePosition.z);

                    if (distance < closest) {
                        closest = distance;
                        closestSubLevel = body;
                    }
                }

                yield Collections.singleton(closestSubLevel);
            }
            case RANDOM -> {
                final List<ClientSubLevel> list = new ArrayList<>(bodies);
                yield Collections.singleton(list.get(level.random.nextInt(list.size())));
            }
            case INSIDE -> {
                final ClientSubLevel subLevel = (ClientSubLevel) helper.getContaining(level, source.getPosition());

                yield subLevel != null ? Collections.singleton(subLevel) :Collections.emptySet();
            }
            case TRACKING -> {
                // A source with no entity has nothing to track, so it selects nothing.
                if (source.getEntity() == null) {
                    yield Collections.emptySet();
                }

                final ClientSubLevel subLevel = (ClientSubLevel) Sable.HELPER.getTrackingSubLevel(source.getEntity());

                yield subLevel != null ? Collections.singleton(subLevel) : Collections.emptySet();
            }
            case VIEWED -> {
                if (source.getEntity() != null) {
                    // Picks up to 100 blocks ahead with fluids included; only a block hit selects
                    // anything, while a miss or any other hit type yields an empty set.
                    final HitResult res = source.getEntity().pick(100.0, 1.0f, true);

                    if (res instanceof BlockHitResult blockHitResult) {
                        final ClientSubLevel containing = (ClientSubLevel) helper.getContaining(level, blockHitResult.getBlockPos());

                        yield containing != null ? Collections.singleton(containing) : Collections.emptySet();
                    }
                    yield Collections.emptySet();
                }

                yield Collections.emptySet();
            }
            case LATEST -> {
                // The container is queried again here, and its last element counts as the latest.
                final List<ClientSubLevel> subLevels = container.getAllSubLevels();

                yield subLevels.isEmpty() ? Collections.emptySet() : Collections.singleton(subLevels.getLast());
            }
        };
        // Copying into a new list hands callers a mutable collection instead of the singleton or
        // empty set built above.
        return new ObjectArrayList<>(collectedSubLevels);
    }
}
