// Stand-in for Minecraft's Items, written for this project.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Blocks;

/**
 * The game's items: the two buckets, and an item for each solid block of the stand-in game.
 */
public class Items {
    public static final Item BUCKET = new Item(ResourceLocation.withDefaultNamespace("bucket"));
    public static final Item WATER_BUCKET = new Item(ResourceLocation.withDefaultNamespace("water_bucket"));

    static {
        new BlockItem(Blocks.STONE);
        new BlockItem(Blocks.OAK_PLANKS);
        new BlockItem(Blocks.IRON_BLOCK);
        new BlockItem(Blocks.REDSTONE_BLOCK);
    }

    /**
     * Makes the items; called as the item class starts.
     */
    static void bootstrap() {
    }
}
