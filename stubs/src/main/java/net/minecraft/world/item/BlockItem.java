// Stand-in for Minecraft's BlockItem, written for this project.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * The item of a block: it has the block's id and name, and is listed in Item.BY_BLOCK.
 */
public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        super(idOf(block));
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    private static ResourceLocation idOf(Block block) {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(block);
        if (id == null) throw new IllegalArgumentException("a block item needs a registered block");
        return id;
    }

    @Override
    public Component getName(ItemStack stack) {
        return block.getName();
    }
}
