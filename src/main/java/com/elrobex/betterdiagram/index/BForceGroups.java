/*
 * Keeps a registry of diagram force groups keyed by resource location, plus an identity-keyed map
 * from each wrapped ForceGroup back to its BCDForceGroup. The constants register themselves
 * through registerGroup while the interface initializes, so both maps are filled before any
 * lookup. Lookups try one source and fall back to the other: byPathAny checks this registry before
 * ForceGroups.REGISTRY, while getPathAny checks ForceGroups.REGISTRY before the wrapped map.
 */
package com.elrobex.betterdiagram.index;

import com.elrobex.betterdiagram.BetterContraptionDiagram;
import com.elrobex.betterdiagram.struct.BCDForceGroup;

import dev.ryanhcode.sable.api.physics.force.ForceGroup;
import dev.ryanhcode.sable.api.physics.force.ForceGroups;
import dev.simulated_team.simulated.Simulated;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenCustomHashMap;
import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.common.util.strategy.IdentityStrategy;

import org.jetbrains.annotations.Nullable;

public interface BForceGroups {
    Object2ObjectOpenHashMap<ResourceLocation, BCDForceGroup> REGISTRY = new Object2ObjectOpenHashMap<>();
    /**
     * The identity strategy means a lookup matches only the exact ForceGroup instance held by a
     * registered group, never an equal but distinct object.
     */
    Map<ForceGroup, BCDForceGroup> wrappedMap = new Object2ObjectOpenCustomHashMap<>(IdentityStrategy.IDENTITY);
    /**
     * REGISTRY and wrappedMap are declared above these constants because interface fields
     * initialize in textual order, and registerGroup would find them still null otherwise.
     */
    BCDForceGroup AXIS_X_GROUP = registerGroup("axis_group_x", Component.translatable("better_contraption_diagram.axis_group.x"), 0xE65751, false, Component.literal("X"));
    BCDForceGroup AXIS_Y_GROUP = registerGroup("axis_group_y", Component.translatable("better_contraption_diagram.axis_group.y"), 0x88E661, false, Component.literal("Y"));
    BCDForceGroup AXIS_Z_GROUP = registerGroup("axis_group_z", Component.translatable("better_contraption_diagram.axis_group.z"), 0x8E88E6, false, Component.literal("Z"));
    BCDForceGroup ROPE_FORCE = registerGroup("rope", Component.translatable("force-group.rope"), 0xE6AB56, false);
    BCDForceGroup ROPE_MASS_FORCE = registerGroup("rope-mass", Component.translatable("force-group.rope-mass"), 0x946F3A, false);
    BCDForceGroup MERGED_FORCE_GROUP = registerGroup("merged-force", Component.translatable("force-group.merged-force"), Colors.DISPLACEMENT_GREEN_COLORS[3].getRGB(), false);
    BCDForceGroup BALANCE_FORCE_GROUP = registerGroup("balance-force", Component.translatable("bcd.balance-point"), Colors.DISPLACEMENT_GREEN_COLORS[3].getRGB(), false);
    BCDForceGroup CONTRAPTION_GRAVITY = registerGroup("contraption_gravity", Component.translatable("force-group.contraption-gravity"), 0x32A580, false);

    /**
     * These arrays read the constants after they have been registered, so every element is
     * non-null.
     */
    BCDForceGroup[] AXIS_GROUPS = {
            AXIS_X_GROUP,
            AXIS_Y_GROUP,
            AXIS_Z_GROUP
    };
    ObjectArrayList<BCDForceGroup> CUSTOM_FORCES = new ObjectArrayList<>(List.of(MERGED_FORCE_GROUP, ROPE_FORCE, ROPE_MASS_FORCE));

    /**
     * A repeated innerName overwrites the earlier REGISTRY entry for that location.
     */
    static BCDForceGroup registerGroup(String innerName, Component name, Component description, int color, boolean defaultDisplayed, Component axisName) {
        ResourceLocation resource = BetterContraptionDiagram.resource(innerName);
        BCDForceGroup group = new BCDForceGroup(resource, name, description, color, defaultDisplayed, axisName);
        wrappedMap.put(group.group, group);
        REGISTRY.put(resource, group);
        return group;
    }

    /**
     * Delegates with a null description.
     */
    static BCDForceGroup registerGroup(String innerName, Component name, int color, boolean defaultDisplayed, Component axisName) {
        return registerGroup(innerName, name, null, color, defaultDisplayed, axisName);
    }

    /**
     * Delegates with both description and axisName null, as the rope, merged and gravity groups
     * use.
     */
    static BCDForceGroup registerGroup(String innerName, Component name, int color, boolean defaultDisplayed) {
        return registerGroup(innerName, name, null, color, defaultDisplayed, null);
    }

    ResourceLocation simulated$bufferLocation = Simulated.path("diagram_buffer");

    static Optional<BCDForceGroup> byPath(ResourceLocation resourceLocation) {
        return Optional.ofNullable(REGISTRY.get(resourceLocation));
    }

    static Optional<ForceGroup> byPathAny(ResourceLocation resourceLocation) {
        // The or supplier runs only when this registry has no entry, so a local group shadows a
        // ForceGroups entry with the same location.
        return byPath(resourceLocation).map(BCDForceGroup::group).or(() -> ForceGroups.REGISTRY.getOptional(resourceLocation));
    }

    @Nullable
    static ResourceLocation getPath(BCDForceGroup group) {
        return group.resourceLocation;
    }

    @Nullable
    static ResourceLocation getPathAny(ForceGroup forceGroup) {
        // Here the external registry wins, the reverse of byPathAny's order; the method returns
        // null when neither map knows the group.
        ResourceLocation keyOrNull = ForceGroups.REGISTRY.getKeyOrNull(forceGroup);
        if (keyOrNull != null) {
            return keyOrNull;
        }
        BCDForceGroup group = wrappedMap.get(forceGroup);
        if (group == null) {
            return null;
        }
        return group.resourceLocation;
    }

    /**
     * Returns the live values view of REGISTRY, iterated in hash order rather than registration
     * order.
     */
    static Iterable<BCDForceGroup> all() {
        return REGISTRY.values();
    }
}
