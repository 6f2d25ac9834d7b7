// Stand-in for Minecraft's ItemStack, written for this project.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * A number of one item.
 */
public final class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    /**
     * Only the count matters; Minecraft's stack is also empty when its item is air.
     */
    public boolean isEmpty() {
        return count <= 0;
    }

    public Component getHoverName() {
        return item.getName(this);
    }

    /**
     * The item's name, then, for advanced tooltips, its id in dark grey.
     */
    public List<Component> getTooltipLines(Item.TooltipContext context, @Nullable Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(getHoverName());
        if (flag.isAdvanced()) lines.add(Component.literal(item.getId().toString()).withStyle(ChatFormatting.DARK_GRAY));
        return lines;
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
