// Stand-in for Minecraft's Blocks, written for this project.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Fluid;

/**
 * The few vanilla blocks the stand-in game builds with, each with its own mass.
 */
public class Blocks {
    public static final Block AIR = register("air", new Block(Block.Properties.of().mass(0)));
    public static final Block STONE = register("stone", new Block(Block.Properties.of().mass(2.0)));
    public static final Block OAK_PLANKS = register("oak_planks", new Block(Block.Properties.of().mass(0.5)));
    public static final Block IRON_BLOCK = register("iron_block", new Block(Block.Properties.of().mass(8.0)));
    public static final Block BEDROCK = register("bedrock", new Block(Block.Properties.of().mass(2.0)));
    public static final Block WHITE_CONCRETE = register("white_concrete", new Block(Block.Properties.of().mass(1.5)));
    public static final Block SNOW_BLOCK = register("snow_block", new Block(Block.Properties.of().mass(0.5)));
    public static final Block WATER = register("water", new LiquidBlock(new Fluid(() -> Items.WATER_BUCKET), Block.Properties.of().mass(1.0)));
    /**
     * Half the stone's mass per half; its states have different masses and centres of mass.
     */
    public static final Block STONE_SLAB = register("stone_slab", new SlabBlock(Block.Properties.of().mass(2.0)));
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block(Block.Properties.of().mass(2.0).signal(15)));

    private static Block register(String name, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
