// Stand-in for Aeronautics' LiftingGasType, written for this project.
package dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas;

import dev.eriksonn.aeronautics.index.AeroRegistries;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A gas that lifts a balloon: each block of it gives this much lift per unit of air pressure.
 */
public class LiftingGasType {
    private final double liftStrength;

    public LiftingGasType(double liftStrength) {
        this.liftStrength = liftStrength;
    }

    public double getLiftStrength() {
        return liftStrength;
    }

    /**
     * The translated name, from the id the type is registered under.
     */
    public Component getName() {
        ResourceLocation id = AeroRegistries.LIFTING_GAS_TYPE.getKey(this);
        return Component.translatable(id == null ? "lifting_gas.unregistered" : "lifting_gas." + id.getNamespace() + "." + id.getPath());
    }
}
