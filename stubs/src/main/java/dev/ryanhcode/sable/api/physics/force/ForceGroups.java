// Stand-in for Sable's ForceGroups, written for this project.
package dev.ryanhcode.sable.api.physics.force;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ForceGroups {
    public static final Registry REGISTRY = new Registry();
    public static final Holder GRAVITY = register("gravity", 0x4A90E2);
    public static final Holder DRAG = register("drag", 0xB0B0B0);
    public static final Holder LIFT = register("lift", 0x7ED6DF);
    public static final Holder PROPULSION = register("propulsion", 0xE67E22);
    public static final Holder BUOYANCY = register("buoyancy", 0x3498DB);
    public static final Holder FRICTION = register("friction", 0x95A5A6);

    private static Holder register(String name, int color) {
        ForceGroup group = new ForceGroup(Component.translatable("force-group." + name), null, color, true);
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("sable", name);
        REGISTRY.register(id, group);
        return new Holder(id, group);
    }

    /**
     * A registered force group together with its id.
     */
    public static final class Holder {
        private final ResourceLocation id;
        private final ForceGroup group;

        private Holder(ResourceLocation id, ForceGroup group) {
            this.id = id;
            this.group = group;
        }

        public ForceGroup get() {
            return group;
        }

        public ResourceLocation getId() {
            return id;
        }
    }

    /**
     * Force groups by id, in registration order.
     */
    public static class Registry {
        private final Map<ResourceLocation, ForceGroup> byId = new LinkedHashMap<>();
        private final Map<ForceGroup, ResourceLocation> byGroup = new IdentityHashMap<>();

        public void register(ResourceLocation id, ForceGroup group) {
            byId.put(id, group);
            byGroup.put(group, id);
        }

        public Optional<ForceGroup> getOptional(ResourceLocation id) {
            return Optional.ofNullable(byId.get(id));
        }

        public ResourceLocation getKeyOrNull(ForceGroup group) {
            return byGroup.get(group);
        }

        public Iterable<ForceGroup> values() {
            return byId.values();
        }
    }
}
