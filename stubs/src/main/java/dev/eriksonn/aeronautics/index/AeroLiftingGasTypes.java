// Stand-in for Aeronautics' lifting gas types, written for this project.
package dev.eriksonn.aeronautics.index;

import dev.eriksonn.aeronautics.Aeronautics;
import dev.eriksonn.aeronautics.content.blocks.hot_air.lifting_gas.LiftingGasType;

import net.minecraft.core.Registry;

/**
 * The gases a balloon can be filled with. Hot air is the measure: one block of it lifts one unit;
 * a block of helium lifts four.
 */
public class AeroLiftingGasTypes {
    public static final LiftingGasType HOT_AIR = register("hot_air", new LiftingGasType(1.0));
    public static final LiftingGasType HELIUM = register("helium", new LiftingGasType(4.0));

    private static LiftingGasType register(String name, LiftingGasType type) {
        return Registry.register(AeroRegistries.LIFTING_GAS_TYPE, Aeronautics.path(name), type);
    }

    /**
     * Does nothing itself: calling it loads this class, which registers the types above.
     */
    static void init() {
    }
}
