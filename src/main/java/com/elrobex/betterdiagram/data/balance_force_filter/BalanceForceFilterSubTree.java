/*
 * Holds the application points accepted for one force group, where a null entry stands for any
 * point. The tree creates, fills and copies one of these per group key and calls match for each
 * point force. add, contains and remove take an optional location, with empty meaning the null
 * wildcard.
 */
package com.elrobex.betterdiagram.data.balance_force_filter;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.elrobex.betterdiagram.util.VecUtil;

import dev.ryanhcode.sable.api.physics.force.QueuedForceGroup;

import foundry.veil.api.util.CodecUtil;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenCustomHashSet;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import java.util.Objects;
import java.util.Optional;

import lombok.EqualsAndHashCode;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.joml.Vector3d;
import org.joml.Vector3dc;

@EqualsAndHashCode
public class BalanceForceFilterSubTree {
    // a null entry (any location) is written as NAN_3 and restored on read
    public static final Codec<BalanceForceFilterSubTree> CODEC = RecordCodecBuilder.<BalanceForceFilterSubTree>create(i -> i.group(
            ResourceLocation.CODEC.fieldOf("forceGroup").forGetter(x -> x.forceGroup),
            CodecUtil.VECTOR3DC_CODEC.listOf().fieldOf("rawVectors").forGetter(x -> {
                var list = new ObjectArrayList<Vector3dc>();
                for (Vector3dc dc : x.set) {
                    list.push(Objects.requireNonNullElse(dc, VecUtil.NAN_3));
                }
                return list;
            })
    ).apply(i, (forceGroup, rawVectors) -> {
        var tree = new BalanceForceFilterSubTree(forceGroup);
        tree.set.addAll(rawVectors);
        // remove reports whether the placeholder was present, and only then is the null wildcard
        // put back.
        if (tree.set.remove(VecUtil.NAN_3)) tree.set.add(null);
        return tree;
    }));
    @NotNull
    public final ResourceLocation forceGroup;
    /**
     * Vectors are hashed and compared through VecUtil.STRATEGY rather than their own equals and
     * hashCode.
     */
    final ObjectSet<Vector3dc> set = new ObjectOpenCustomHashSet<>(VecUtil.STRATEGY);

    public BalanceForceFilterSubTree(@Nullable ResourceLocation forceGroup) {
        // A null group becomes NULL_LOCATION, the tree's key for filters without a group.
        this.forceGroup = Objects.requireNonNullElse(forceGroup, BalanceForceFilterTree.NULL_LOCATION);

    }


    /**
     * The wildcard is checked first, so a subtree holding null matches every point.
     */
    public MatchResult match(QueuedForceGroup.PointForce force) {
        if (set.contains(null)) return MatchResult.MATCHED;
        if (set.contains(force.point())) return MatchResult.MATCHED;
        return MatchResult.NOT_MATCHED;
    }


    void add(Optional<? extends Vector3dc> location) {
        // Stores a new Vector3d built from the given point, so later changes to the caller's
        // vector do not alter the stored entry.
        set.add(location.map(Vector3d::new).orElse(null));
    }

    public boolean contains(Optional<Vector3dc> location) {
        return set.contains(location.orElse(null));
    }

    public void remove(Optional<Vector3dc> location) {
        set.remove(location.orElse(null));
    }

}
