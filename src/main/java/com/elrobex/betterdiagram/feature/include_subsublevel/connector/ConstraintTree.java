/*
 * Node of the constraint tree built by ConstraintBuilder. Each node holds a sub-level group, the
 * path of every sub-level reached from the root, and the constraint that led here from its parent.
 * Children are kept in a list, and childrenSet maps each transition constraint to its list index.
 * Adding an equal constraint again therefore replaces that child in place instead of appending.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

import com.google.common.collect.ImmutableSet;
import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.AbstractForceMapper;

import dev.ryanhcode.sable.sublevel.SubLevel;

import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;

import org.jetbrains.annotations.NotNull;

@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class ConstraintTree {
    public final ConstraintTree parent;
    /**
     * Root group plus each transition's attached group along the route; the builder uses it to
     * refuse cycles.
     */
    public ImmutableSet<SubLevel> path;

    public SubLevelGroup subLevelGroup;
    // Constraint that transitions from parent to this
    public final AbstractForceMapper transitionConstraint;

    public final ObjectArrayList<ConstraintTree> children = new ObjectArrayList<>();
    public final Object2IntOpenHashMap<AbstractForceMapper> childrenSet = new Object2IntOpenHashMap<>();

    public static ConstraintTree build(SubLevel subLevel, int maxDepth) {
        // The builder receives maxDepth plus 10 as its round limit.
        return ConstraintBuilder.buildTree(subLevel, maxDepth + 10);
    }

    public boolean hasChild(AbstractForceMapper constraint) {
        return childrenSet.containsKey(constraint);
    }

    @NotNull
    public ConstraintTree child(AbstractForceMapper transitionConstraint,SubLevelGroup subLevelGroup) {
        // A new constraint gets the next free index, which the check below detects for appending.
        // With two children, a new key gets 2 and is appended, while an equal existing key keeps
        // its slot and is overwritten.
        int index = childrenSet.computeIfAbsent(transitionConstraint, key -> children.size());
        ConstraintTree tree = new ConstraintTree(this,
                ImmutableSet.<SubLevel>builder().addAll(path).addAll(transitionConstraint.toAttachGroup()).build(),
                subLevelGroup,
                transitionConstraint);
        if (index == children.size()) {
            children.add(tree);
        } else {
            children.set(index, tree);
        }
        return tree;
    }

    public static ConstraintTree root(SubLevelGroup level) {
        // The root has no parent and no transition constraint, and its path is its own group.
        return new ConstraintTree(null, ImmutableSet.copyOf(level.all()), level,null);
    }

    public boolean isValid() {
        // The root is always valid; other nodes are valid while the parent's child set holds their
        // constraint.
        return parent == null || parent.hasChild(transitionConstraint);
    }
}
