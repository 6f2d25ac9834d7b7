// Stand-in for Aeronautics' AeroBlocks, written for this project.
package dev.eriksonn.aeronautics.index;

import dev.eriksonn.aeronautics.Aeronautics;
import dev.eriksonn.aeronautics.content.blocks.hot_air.burner.HotAirBurnerBlock;
import dev.eriksonn.aeronautics.content.blocks.propeller.small.SmallPropellerBlock;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

/**
 * Aeronautics' blocks that have block entities.
 */
public class AeroBlocks {
    public static final HotAirBurnerBlock HOT_AIR_BURNER = register("hot_air_burner", new HotAirBurnerBlock(Block.Properties.of().mass(2.0)));
    public static final SmallPropellerBlock SMALL_PROPELLER = register("small_propeller", new SmallPropellerBlock(Block.Properties.of().mass(1.0)));

    private static <T extends Block> T register(String name, T block) {
        return Registry.register(BuiltInRegistries.BLOCK, Aeronautics.path(name), block);
    }
}
