/*
 * Ordered collection of sub-levels, either one (Single) or a list (Many), iterated in all() order.
 * The with() methods return this when nothing new is added. Otherwise they return a new list with
 * the new members appended after the existing ones, so the first member stays first.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

import com.google.common.collect.ImmutableList;

import dev.ryanhcode.sable.sublevel.SubLevel;

import java.util.Iterator;
import java.util.List;

import lombok.AllArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract sealed class SubLevelGroup implements Iterable<SubLevel> {
    public static SubLevelGroup single(SubLevel level) {
        return new Single(level);
    }

    @NotNull
    @Override
    public Iterator<SubLevel> iterator() {
        return all().iterator();
    }

    public abstract List<SubLevel> all();

    public SubLevelGroup with(SubLevel b) {
        // A sub-level already present returns this unchanged.
        return all().contains(b) ? this : new Many(ImmutableList.<SubLevel>builder().addAll(all()).add(b).build());
    }

    public SubLevelGroup with(Iterable<SubLevel> b) {
        // The builder is created only on the first new member. For example, [A, B].with([B, C])
        // gives [A, B, C], while [A].with([A]) returns the same group.
        var builder = (ImmutableList.@Nullable Builder<SubLevel>) null;
        var all = all();
        for (var subLevel : b) {
            if (all.contains(subLevel)) continue;
            if (builder == null) builder = ImmutableList.<SubLevel>builder().addAll(all);
            builder.add(subLevel);
        }
        if (builder == null) return this;
        ImmutableList<SubLevel> build = builder.build();
        // A one-member result can only come from an empty Many, and it is returned as a Single.
        if (build.size() == 1) return new Single(build.getFirst());
        return new Many(build);
    }

    public boolean single() {
        return amount() == 1;
    }

    public SubLevel first() {
        return all().getFirst();
    }

    public abstract int amount();

    @AllArgsConstructor
    public static non-sealed class Single extends SubLevelGroup {
        public SubLevel subLevel;

        @Override
        public List<SubLevel> all() {
            // List.of rejects a null element, so a Single with a null sub-level throws here.
            return List.of(subLevel);
        }

        @Override
        public int amount() {
            return 1;
        }
    }

    @AllArgsConstructor
    public static non-sealed class Many extends SubLevelGroup {
        // The given list is stored as is, and all() returns that same list, so changes to it show
        // through the group.
        public List<SubLevel> subLevels;

        @Override
        public List<SubLevel> all() {
            return subLevels;
        }

        @Override
        public int amount() {
            return subLevels.size();
        }
    }
}
