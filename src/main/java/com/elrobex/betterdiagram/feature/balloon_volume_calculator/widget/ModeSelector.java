/*
 * Composite widget for choosing a BalloonCalculationMode. A SelectionScrollInput cycles through
 * the display names of BalloonCalculationMode.all, writes the current name into a scrolling label,
 * and maps the chosen index back to a mode for the listener. Rendering draws the mode background
 * texture at the input's position, then the children on top.
 */
package com.elrobex.betterdiagram.feature.balloon_volume_calculator.widget;

import com.simibubi.create.foundation.gui.widget.CompositeWidget;
import com.simibubi.create.foundation.gui.widget.Label;
import com.simibubi.create.foundation.gui.widget.SelectionScrollInput;
import com.elrobex.betterdiagram.feature.balloon_volume_calculator.BalloonCalculationMode;
import com.elrobex.betterdiagram.gui.widget.ScrollableLabel;
import com.elrobex.betterdiagram.index.BTextures;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class ModeSelector extends CompositeWidget {
    private final Label label;

    protected Consumer<BalloonCalculationMode> onScroll;
    SelectionScrollInput input;

    public ModeSelector(int x, int y, BalloonCalculationMode current) {
        int width = BTextures.BalloonScreen.MODE_BACKGROUND.width;
        int height = BTextures.BalloonScreen.MODE_BACKGROUND.height;

        ObjectArrayList<Component> list = new ObjectArrayList<>();
        // Options are listed in the order of BalloonCalculationMode.all, so an option's index is
        // also its position in that array, which the callback relies on.
        for (BalloonCalculationMode mode : BalloonCalculationMode.all) {
            list.add(mode.displayName());
        }
        // Inset 2 px on each side so the text sits inside the background's border.
        label = new ScrollableLabel(x + 2, y + 2).withShadow();
        label.setSize(width - 4, height - 4);
        input = (SelectionScrollInput) new SelectionScrollInput(x, y, width, height).forOptions(list).titled(Component.translatable("bcd.gui.balloon-calculator.mode")).writingTo(label).calling(
                integer -> {
                    // Scrolling with no listener set only updates the label.
                    if (onScroll == null) return;
                    onScroll.accept(BalloonCalculationMode.all[integer]);
                }
        );
        // The mode's id is used as the option index, so it selects the entry at that position in
        // all.
        input.setState(current.id);

        // Render-only, so mouse events reach the scroll input underneath.
        addRenderableOnly(label);
        add(input);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        BTextures.BalloonScreen.MODE_BACKGROUND.render(graphics, input.getX(), input.getY());
        Font font = Minecraft.getInstance().font;
        font.width(label.text);
        super.render(graphics, mouseX, mouseY, partialTicks);
    }

    public ModeSelector calling(Consumer<BalloonCalculationMode> listener) {
        onScroll = listener;
        return this;
    }
}
