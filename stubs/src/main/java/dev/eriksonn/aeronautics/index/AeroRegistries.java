// Stand-in for Aeronautics' AeroRegistries, written for this project.
package dev.eriksonn.aeronautics.index;

import dev.eriksonn.aeronautics.Aeronautics;
import dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas.LiftingGasType;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

/**
 * Aeronautics' own registries, listed among the game's registries so a level can look them up.
 * The stand-in game has no data packs: lifting gas types are registered by the host action "gas".
 */
public class AeroRegistries {
    public static final Registry<LiftingGasType> LIFTING_GAS_TYPE =
            Registry.register(BuiltInRegistries.REGISTRY, Aeronautics.path("lifting_gas_type"), new Registry<>());

    public static class Keys {
        public static final ResourceKey<Registry<LiftingGasType>> LIFTING_GAS_TYPE =
                ResourceKey.createRegistryKey(Aeronautics.path("lifting_gas_type"));
    }
}
