/*
 * Maps the block-entity actors on a sub-level to force mappers, through a registry of handler
 * factories. Factories are keyed by the actor's exact runtime class, with a list of fallback
 * factories that may decline an actor. findFor resolves an actor to a handler, falling back to
 * DUMMY, and mapToConstraint then yields the actor's mappers or null.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

import com.elrobex.betterdiagram.feature.include_subsublevel.force_mapper.AbstractForceMapper;

import dev.ryanhcode.sable.api.block.BlockEntitySubLevelActor;
import dev.ryanhcode.sable.sublevel.SubLevel;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Map;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActorHandler {
    /**
     * Returns null for every input, so callers skip actors that have no handler.
     */
    ActorHandler DUMMY = (subLevel, subLevel2Group) -> null;
    /**
     * Lookup uses actor.getClass(), so a registration does not match subclasses of the registered
     * class.
     */
    Object2ObjectOpenHashMap<Class<? extends BlockEntitySubLevelActor>, Function<BlockEntitySubLevelActor, @NotNull ActorHandler>> actorMake = new Object2ObjectOpenHashMap<>();
    /**
     * Fallbacks are tried in list order and return null to decline an actor.
     */
    ObjectArrayList<Function<BlockEntitySubLevelActor, @Nullable ActorHandler>> actorTryMake = new ObjectArrayList<>();

    // Exact class registrations win; otherwise the first fallback factory that accepts the actor is used
    static ActorHandler findFor(BlockEntitySubLevelActor actor) {
        if (actor == null) return DUMMY;
        Function<BlockEntitySubLevelActor, ActorHandler> function = actorMake.getOrDefault(actor.getClass(), null);
        if (function == null) for (Function<BlockEntitySubLevelActor, @Nullable ActorHandler> mapperFunction : actorTryMake) {
            ActorHandler actorHandler = mapperFunction.apply(actor);
            if (actorHandler != null) return actorHandler;
        }
        else return function.apply(actor);
        return DUMMY;
    }

    static <T extends BlockEntitySubLevelActor> void register(Class<? extends T> entityClass, Function<T, ActorHandler> mapper) {
        // Registering the same class again replaces the earlier factory.
        actorMake.put(entityClass, (Function) mapper);
    }

    /**
     * A null return means the actor contributes nothing, and callers skip it.
     */
    @Nullable
    Iterable<? extends AbstractForceMapper> mapToConstraint(SubLevel sourceSubLevel, Map<SubLevel, SubLevelGroup> subLevel2Group);
}
