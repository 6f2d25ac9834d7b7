/*
 * Pairs the set of force groups to display with the filter tree that picks which forces count
 * toward balance. Each add or remove method returns this when nothing would change and otherwise
 * builds a new instance, leaving the receiver as it was. Tree changes go through withFilters and
 * withoutFilters, which copy the tree instead of editing it in place. CODEC stores the display
 * groups as resource locations and the tree under balanceForceFilterTree.
 */
package com.elrobex.betterdiagram.data;

import com.google.common.collect.ImmutableSet;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.data.balance_force_filter.BalanceForceFilterTree;
import com.elrobex.betterdiagram.index.BForceGroups;
import com.elrobex.betterdiagram.struct.BCDForceGroup;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Optional;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.With;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

@With
@AllArgsConstructor
public class EnabledForces {
    public final ImmutableSet<BCDForceGroup> display;
    public final BalanceForceFilterTree tree;
    /**
     * Display groups are written by path and read back with byPath, dropping any path that no
     * longer resolves. A missing tree field yields the NIL default, which is detected by identity
     * and replaced with a fresh tree, so a decoded instance does not hold the shared NIL.
     */
    public static final Codec<EnabledForces> CODEC = RecordCodecBuilder.create(i -> i.group(
            ResourceLocation.CODEC.listOf().optionalFieldOf("display", List.of()).forGetter(x -> getResourceLocations(x.display, BForceGroups::getPath)),
            BalanceForceFilterTree.CODEC.optionalFieldOf("balanceForceFilterTree", BalanceForceFilterTree.NIL).forGetter(EnabledForces::tree)
    ).apply(i, (display, balance) -> new EnabledForces(getValues(display, BForceGroups::byPath), balance == BalanceForceFilterTree.NIL ? new BalanceForceFilterTree() : balance)));

    @NotNull
    private static <T> ImmutableSet<T> getValues(List<ResourceLocation> locations, Function<ResourceLocation, Optional<T>> toValue) {
        var values = ImmutableSet.<T>builder();
        for (ResourceLocation location : locations) {
            var value = toValue.apply(location);
            if (value.isEmpty()) continue;
            values.add(value.get());
        }
        return values.build();
    }

    @NotNull
    private static <T> ObjectArrayList<ResourceLocation> getResourceLocations(ImmutableSet<T> set, Function<T, ResourceLocation> toLocation) {
        var resourceLocations = new ObjectArrayList<ResourceLocation>(set.size());
        for (T value : set) {
            var resourceLocation = toLocation.apply(value);
            if (resourceLocation == null) continue;
            resourceLocations.add(resourceLocation);
        }
        return resourceLocations;
    }

    /**
     * Builds a new tree instead of reusing NIL.
     */
    public static EnabledForces empty() {
        return new EnabledForces(ImmutableSet.of(), new BalanceForceFilterTree());
    }

    public EnabledForces removeDisplay(BCDForceGroup group) {
        if (!display.contains(group)) return this;
        return withDisplay(removeFromSet(display, group));
    }

    public EnabledForces addDisplay(BCDForceGroup group) {
        if (display.contains(group)) return this;
        return withDisplay(addToSet(display, group));
    }

    /**
     * The contains check returns this without copying when the filter is absent.
     */
    public EnabledForces removeBalance(BalanceForceFilter filter) {
        if (!tree.contains(filter)) return this;
        return new EnabledForces(display, tree.withoutFilters(filter));
    }

    /**
     * Returns this when the filter is already present, so adding twice builds no new tree.
     */
    public EnabledForces addBalance(BalanceForceFilter filter) {
        if (tree.contains(filter)) return this;
        return new EnabledForces(display, tree.withFilters(filter));
    }

    @NotNull
    private <T> ImmutableSet<T> addToSet(ImmutableSet<T> oldSet, T newValue) {
        return ImmutableSet.<T>builder().addAll(oldSet).add(newValue).build();
    }

    @NotNull
    private <T> ImmutableSet<T> removeFromSet(ImmutableSet<T> oldSet, T removeValue) {
        var builder = ImmutableSet.<T>builder();
        for (T value : oldSet) {
            // Elements are compared by reference, not with equals.
            if (value == removeValue) continue;
            builder.add(value);
        }
        return builder.build();
    }

    /**
     * Tests whether a single group is in the display set.
     */
    public boolean display(BCDForceGroup forceGroup) {return display.contains(forceGroup);}

    public ImmutableSet<BCDForceGroup> display() {
        return display;
    }

    public BalanceForceFilterTree tree() {
        return tree;
    }
}
