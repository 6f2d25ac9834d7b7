// Stand-in for Minecraft's Item, written for this project.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.jetbrains.annotations.Nullable;

/**
 * A kind of item, known by its id.
 */
public class Item {
    /**
     * The item of each block that has one; a BlockItem enters itself here.
     */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();

    static {
        // The game's items are made with the item class, so BY_BLOCK is filled before anyone reads it.
        Items.bootstrap();
    }

    private final ResourceLocation id;

    public Item(ResourceLocation id) {
        this.id = id;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getName(ItemStack stack) {
        return Component.translatable("item." + id.getNamespace() + "." + id.getPath());
    }

    @Override
    public String toString() {
        return id.toString();
    }

    /**
     * What a tooltip may need to know about the world it is shown in.
     */
    public interface TooltipContext {
        @Nullable Level level();

        static TooltipContext of(@Nullable Level level) {
            return () -> level;
        }
    }
}
