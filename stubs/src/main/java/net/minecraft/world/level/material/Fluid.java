// Stand-in for Minecraft's Fluid, written for this project.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;

/**
 * A kind of fluid, known here by the bucket that holds it.
 */
public class Fluid {
    private final Supplier<Item> bucket;

    /**
     * The bucket is asked for only when needed, since items are made after blocks.
     */
    public Fluid(Supplier<Item> bucket) {
        this.bucket = bucket;
    }

    public Item getBucket() {
        return bucket.get();
    }
}
