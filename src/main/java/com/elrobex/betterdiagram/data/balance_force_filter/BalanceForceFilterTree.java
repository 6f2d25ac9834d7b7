/*
 * Indexes balance filters by force group id into per-group subtrees and decides whether a point
 * force of a given group matches. Filters without a group sit under NULL_LOCATION and are checked
 * for every group before that group's own subtree. withFilters and withoutFilters leave the
 * receiver unchanged and return it when there is nothing to do, or else an edited copy. The copy
 * rebuilds each subtree's point set, so the two trees do not share sets.
 */
package com.elrobex.betterdiagram.data.balance_force_filter;

import com.mojang.serialization.Codec;
import com.elrobex.betterdiagram.data.BalanceForceFilter;
import com.elrobex.betterdiagram.index.BForceGroups;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.function.Function;

import lombok.EqualsAndHashCode;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@EqualsAndHashCode
public class BalanceForceFilterTree {

    /**
     * A shared empty instance used as the codec's default; EnabledForces swaps it for a fresh tree
     * on decode.
     */
    public static final BalanceForceFilterTree NIL = new BalanceForceFilterTree();
    // key for filters without a force group; such filters apply to every group
    public static final ResourceLocation NULL_LOCATION = ResourceLocation.fromNamespaceAndPath("_", "_");
    Object2ObjectOpenHashMap<@NotNull ResourceLocation, BalanceForceFilterSubTree> map;

    public BalanceForceFilterTree() {
        this.map = new Object2ObjectOpenHashMap<>();
    }

    BalanceForceFilterTree(Object2ObjectOpenHashMap<@NotNull ResourceLocation, BalanceForceFilterSubTree> map) {
        this.map = map;
    }

    /**
     * Decoded maps are copied into a mutable Object2ObjectOpenHashMap, while encoding reads the
     * tree's own map.
     */
    public static final Codec<BalanceForceFilterTree> CODEC = Codec.unboundedMap(ResourceLocation.CODEC, BalanceForceFilterSubTree.CODEC)
            .xmap(map -> new BalanceForceFilterTree(new Object2ObjectOpenHashMap<>(map)), it -> it.map);

    public MatchResult match(@NotNull ForceGroup forceGroup, QueuedForceGroup.PointForce force) {
        return match(BForceGroups.getPathAny(forceGroup), force);
    }

    /**
     * Example: with a NULL_LOCATION subtree holding only point P, a force at P matches for any
     * group. A force elsewhere falls through to that group's own subtree, and a group with no
     * subtree gives NOT_MATCHED.
     */
    public MatchResult match(@Nullable ResourceLocation resourceLocation, QueuedForceGroup.PointForce force) {
        if (resourceLocation == null) resourceLocation = NULL_LOCATION;
        var tree = map.get(NULL_LOCATION);
        // The catch-all result is returned only when it matched, because a non-match must still
        // try the group's own subtree.
        if (tree != null && tree.match(force).matched()) return tree.match(force);
        var subTree = map.get(resourceLocation);
        if (subTree == null) return MatchResult.NOT_MATCHED;
        return subTree.match(force);
    }

    /**
     * Empty input returns this; otherwise the filters are added to a copy.
     */
    public BalanceForceFilterTree withFilters(BalanceForceFilter... filters) {
        if (filters.length == 0) return this;
        BalanceForceFilterTree newTree = copy();
        newTree.addAll(filters);
        return newTree;
    }

    /**
     * Looks for at least one present filter first, so an unchanged tree is returned without
     * copying.
     */
    public BalanceForceFilterTree withoutFilters(BalanceForceFilter... filters) {
        if (filters.length == 0) return this;
        boolean any = false;
        for (BalanceForceFilter filter : filters) {
            if (contains(filter)) {
                any = true;
                break;
            }
        }
        if (!any) return this;
        BalanceForceFilterTree newTree = copy();
        newTree.removeFilters(filters);
        return newTree;
    }

    public boolean contains(BalanceForceFilter filter) {
        // An empty forceGroup maps to NULL_LOCATION, as in addAll and removeFilters, so adding,
        // looking up and removing all use the same key.
        var tree = map.get(filter.forceGroup().orElse(NULL_LOCATION));
        if (tree == null) return false;
        return tree.contains(filter.location());
    }

    private void removeFilters(BalanceForceFilter... filters) {
        for (BalanceForceFilter filter : filters) {
            var subTree = map.get(filter.forceGroup().orElse(NULL_LOCATION));
            if (subTree != null) {
                // A subtree left empty stays in the map, so couldMatch and onlyGravity still see
                // its key.
                subTree.remove(filter.location());
            }
        }
    }

    @NotNull
    public BalanceForceFilterTree copy() {
        BalanceForceFilterTree newTree = new BalanceForceFilterTree();
        map.forEach((resourceLocation, oldSubTree) -> {
            BalanceForceFilterSubTree newSubTree = new BalanceForceFilterSubTree(resourceLocation);
            // Only the set is new; the vector objects in it are the same instances as in the old
            // subtree.
            newSubTree.set.addAll(oldSubTree.set);
            newTree.map.put(resourceLocation, newSubTree);
        });
        return newTree;
    }

    private void addAll(BalanceForceFilter[] filters) {
        for (BalanceForceFilter filter : filters) {
            var key = filter.forceGroup().orElse(NULL_LOCATION);
            // The cast selects the java.util.function.Function overload of computeIfAbsent. A
            // missing subtree is created with the same key it is stored under.
            map.computeIfAbsent(key, (Function<ResourceLocation, BalanceForceFilterSubTree>) BalanceForceFilterSubTree::new)
                    .add(filter.location());
        }
    }

    /**
     * True only when the one key is gravity's id; a map that also holds NULL_LOCATION or any other
     * group gives false.
     */
    public boolean onlyGravity() {
        if (map.size() != 1) return false;
        return map.containsKey(ForceGroups.GRAVITY.getId());
    }

    /**
     * Checks only whether a subtree exists for the group's key, not whether any point in it would
     * match; a null key checks NULL_LOCATION.
     */
    public boolean couldMatch(ForceGroup key) {
        return map.containsKey(key == null ? NULL_LOCATION : BForceGroups.getPathAny(key));
    }
}
