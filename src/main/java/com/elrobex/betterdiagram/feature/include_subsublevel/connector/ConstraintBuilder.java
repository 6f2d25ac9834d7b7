/*
 * Builds a tree of constraint-linked sub-levels from an origin in two breadth-first passes over
 * every sub-level's block-entity actors. The first pass unions sub-levels joined by fixed
 * constraints into shared groups. It uses Ref links, so a merge is seen by every sub-level already
 * pointing at either group. The second pass walks group by group, skipping fixed constraints and
 * sub-levels already on the route. It merges mergeable constraints and adds a child node for each
 * remaining one. Both passes stop after maxDepth rounds.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.AbstractForceMapper;

import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.sublevel.SubLevel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.ObjectOpenHashSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ConstraintBuilder {
    /**
     * Gives each newly seen sub-level its own Ref holding a single-member group.
     */
    public static final Function<SubLevel, Ref<SubLevelGroup>> DEFAULT_REF = Ref.with(SubLevelGroup::single);
    public static ConstraintTree buildTree(SubLevel origin, int maxDepth) {
        var subLevel2Group = collectFixedGroups(origin, maxDepth);

        var frontier = new ObjectOpenHashSet<ConstraintTree>();
        var nextFrontier = new ObjectOpenHashSet<ConstraintTree>();

        // The origin has a group here whenever maxDepth is at least one, because the first pass
        // handles it in its first round.
        ConstraintTree root = ConstraintTree.root(subLevel2Group.get(origin));
        frontier.add(root);
        int depth = 0;
        var mergableMappers = new ObjectArrayList<AbstractForceMapper>();
        while (!frontier.isEmpty() && depth < maxDepth) {
            depth++;

            for (ConstraintTree tree : frontier) {
                // Nodes whose parent's child set lacks their transition constraint are not
                // expanded.
                if(!tree.isValid()) continue;
                SubLevelGroup currentMerged = tree.subLevelGroup;
                // Mergeable mappers are collected per tree node across every sub-level of its
                // group, so only constraints leaving the same node are combined.
                mergableMappers.clear();
                for (SubLevel current : currentMerged) {
                    for (BlockEntitySubLevelActor actor : current.getPlot().getBlockEntityActors()) {
                        @Nullable Iterable<? extends AbstractForceMapper> constraints = ActorHandler.findFor(actor).mapToConstraint(current, subLevel2Group);
                        if (constraints == null) continue;

                        nextConstraint:
                        for (AbstractForceMapper constraint : constraints) {
                            // Actors may report constraints that start at another sub-level; only
                            // those starting at the current one expand this node.
                            if (constraint.originSubLevel() != current) continue;
                            SubLevel target = constraint.toAttachSubLevel();
                            // The path check stops routes from looping back to any sub-level
                            // already reached from the root. hasChild avoids a second child for an
                            // equal constraint.
                            if (tree.path.contains(target) || tree.hasChild(constraint)) continue;
                            // Fixed links were already folded into groups by the first pass, so
                            // they are not edges here.
                            if(constraint.fixed()) continue;
                            if (constraint.isMergable()) {
                                // Each pending mapper is offered the constraint in order. The
                                // first non-null tryMergeWith result replaces that entry, and
                                // otherwise the constraint is added as a new entry.
                                for (int i = 0; i < mergableMappers.size(); i++) {
                                    AbstractForceMapper createdMapper = mergableMappers.get(i);
                                    AbstractForceMapper abstractForceMapper = createdMapper.tryMergeWith(constraint);
                                    if(abstractForceMapper != null){
                                        mergableMappers.set(i, abstractForceMapper);
                                        continue nextConstraint;
                                    }
                                }
                                mergableMappers.add(constraint);
                                continue;
                            }
                            nextFrontier.add(tree.child(constraint, subLevel2Group.get(target)));
                        }
                    }
                }
                // Merged mappers become children only after the whole group is scanned, so each
                // merged result yields exactly one child.
                for (AbstractForceMapper constraint : mergableMappers) {
                    nextFrontier.add(tree.child(constraint, subLevel2Group.get(constraint.toAttachSubLevel())));
                }
            }


            {
                // The processed set is cleared and reused as the next round's target, while the
                // collected set becomes the new frontier.
                frontier.clear();
                var tmp = nextFrontier;
                nextFrontier = frontier;
                frontier = tmp;
            }
        }
        return root;
    }
    private static Object2ObjectOpenHashMap<SubLevel, SubLevelGroup> collectFixedGroups(SubLevel origin, int maxDepth) {
        var subLevel2Merged = new Object2ObjectOpenHashMap<SubLevel, Ref<SubLevelGroup>>();
        var visited = new ObjectOpenHashSet<SubLevel>();
        var frontier = new ObjectOpenHashSet<SubLevel>();
        var nextFrontier = new ObjectOpenHashSet<SubLevel>();

        frontier.add(origin);
        int depth = 0;
        while (!frontier.isEmpty() && depth < maxDepth) {
            depth++;

            for (SubLevel current : frontier) {
                Ref<SubLevelGroup> currentMergedRef = subLevel2Merged.computeIfAbsent(current, DEFAULT_REF);
                for (BlockEntitySubLevelActor actor : current.getPlot().getBlockEntityActors()) {
                    // Groups do not exist yet, so an empty map is passed, and only each mapper's
                    // fixed flag and endpoints are used.
                    @Nullable Iterable<? extends AbstractForceMapper> mappers = ActorHandler.findFor(actor).mapToConstraint(current, Map.of());
                    if (mappers == null) continue;
                    for (AbstractForceMapper mapper : mappers) {
                        if (mapper.originSubLevel() != current) continue;
                        SubLevel attached = mapper.toAttachSubLevel();
                        if (mapper.fixed()) {
                            Ref<SubLevelGroup> attachedMergedRef = subLevel2Merged.computeIfAbsent(attached, DEFAULT_REF);
                            SubLevelGroup currentMerged = currentMergedRef.value();
                            SubLevelGroup attachedMerged = attachedMergedRef.value();
                             // For example, with A fixed to B, A's Ref holds [A] and B's holds
                             // [B]. B is linked to A's representative, and [A, B] is stored there,
                             // so both read [A, B].
                             SubLevelGroup mergedMerged = currentMerged.with(attachedMerged);
                             attachedMergedRef.setRef(currentMergedRef);
                             attachedMergedRef.setValue(mergedMerged);
                        }

                        // visited makes each attached sub-level enter the frontier through this
                        // check at most once.
                        if (visited.add(attached)) {
                            nextFrontier.add(attached);
                        }
                    }
                }
            }


            {
                frontier.clear();
                var tmp = nextFrontier;
                nextFrontier = frontier;
                frontier = tmp;
            }
        }
        // Move the origin to the front of its group
        for (var ref : subLevel2Merged.values()) {
            SubLevelGroup value = ref.value();
            List<SubLevel> all = value.all();
            int index = all.indexOf(origin);
            if (index < 0) continue;
            // Every Ref of the origin's group resolves to the same value, so the first match
            // settles the order for all of them.
            if(all.getFirst() == origin) break;

            List<SubLevel> subLevels = new ArrayList<>(all);
            // Swaps the origin with the current front member, so [B, A, C] becomes [A, B, C].
            subLevels.set(index, subLevels.get(0));
            subLevels.set(0, origin);
            ref.setValue(new SubLevelGroup.Many(subLevels));
            break;
        }
        return unpackRef(subLevel2Merged);
    }

    @NotNull
    private static Object2ObjectOpenHashMap<SubLevel, SubLevelGroup> unpackRef(Object2ObjectOpenHashMap<SubLevel, Ref<SubLevelGroup>> subLevel2Merged) {
        // Replaces each Ref in place with the group it resolves to. Other Refs still link to Ref
        // objects rather than map entries, so later lookups resolve correctly. The raw casts then
        // reuse the same map as a SubLevelGroup map.
        for (var entry : subLevel2Merged.object2ObjectEntrySet()) {
            ((Map.Entry) entry).setValue(entry.getValue().value());
        }
        return (Object2ObjectOpenHashMap) subLevel2Merged;
    }

    // Union-find style reference: linked refs share the value held by their representative
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Ref<T> {
        /**
         * Link toward the representative; null means this Ref is the representative and holds the
         * value.
         */
        Ref<T> wrapped;
        private T value;

        public static <T> Ref<T> with(T single) {
            Ref<T> ref = new Ref<>();
            ref.value = single;
            return ref;
        }

        /**
         * Wraps a group factory so computeIfAbsent creates a fresh Ref per key.
         */
        public static <A, T> Function<A, Ref<T>> with(Function<A, T> single) {
            return (it-> with(single.apply(it)));
        }

        /**
         * Joins this Ref's set to the set of ref. This Ref's own value is cleared and it points
         * straight at ref's representative. If the two sets differ, the old representative is also
         * linked there, so every Ref in the old set follows.
         */
        public Ref<T> setRef(Ref<T> ref) {
            Ref<T> selfRef = asRef();
            ref = ref.asRef();
            this.value = null;
            if (ref == selfRef) {
                if (selfRef != this) wrapped = selfRef;
                return this;
            }
            selfRef.wrapped = ref;
            wrapped = ref;
            return this;
        }

        public T value() {
            return asRef().value;
        }

        /**
         * Follows links to the representative, recursing through longer chains. Each Ref on the
         * way is re-pointed straight at the representative, so later lookups take one step.
         */
        public Ref<T> asRef() {
            if (wrapped == null) return this;
            Ref<T> wrapped1 = wrapped;
            Ref<T> ref = wrapped1.wrapped == null ? wrapped1 : wrapped1.asRef();
            if (ref != wrapped1) {
                wrapped = ref;
            }
            return ref;
        }

        public void setValue(T value) {
            // Writes to the representative, so every linked Ref sees the new value.
            asRef().value = value;
        }
    }


}
