// Stand-in for Create's ScrollInput, written for this project.
package com.simibubi.create.foundation.gui.widget;

import java.util.function.Consumer;
import java.util.function.Function;

import net.createmod.catnip.gui.widget.AbstractSimiWidget;
import net.createmod.catnip.theme.Color;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * An invisible area that holds a whole number, changed by turning the mouse wheel over it (by the
 * shift step while shift is held). Its tooltip shows the title and the formatted value;
 * a label it writes to shows the formatted value too.
 */
public class ScrollInput extends AbstractSimiWidget {
    public static final Color HEADER_RGB = new Color(0x5391E1);
    public static final Color HINT_RGB = new Color(0x96B7E0);

    protected Component title = Component.translatable("create.gui.scrollInput.defaultTitle");
    protected @Nullable Component hint;
    protected final Component scrollToModify = Component.translatable("create.gui.scrollInput.scrollToModify");
    protected final Component shiftScrollsFaster = Component.translatable("create.gui.scrollInput.shiftScrollsFaster");
    protected Function<Integer, Component> formatter = i -> Component.literal(String.valueOf(i));
    protected int state;
    protected @Nullable Label destination;
    protected @Nullable Consumer<Integer> onScroll;
    private int min = 0;
    private int max = Integer.MAX_VALUE;
    private int shiftStep = 5;

    public ScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height, Component.empty());
    }

    public ScrollInput titled(Component title) {
        this.title = title;
        updateTooltip();
        return this;
    }

    public ScrollInput format(Function<Integer, Component> formatter) {
        this.formatter = formatter;
        updateTooltip();
        return this;
    }

    public ScrollInput calling(Consumer<Integer> onScroll) {
        this.onScroll = onScroll;
        return this;
    }

    /**
     * The value stays in [min, max), the max itself left out.
     */
    public ScrollInput withRange(int min, int max) {
        this.min = min;
        this.max = max;
        setState(state);
        return this;
    }

    public ScrollInput withShiftStep(int step) {
        this.shiftStep = step;
        return this;
    }

    /**
     * The label's text is set to the formatted value from now on.
     */
    public ScrollInput writingTo(Label label) {
        this.destination = label;
        writeToLabel();
        return this;
    }

    /**
     * Sets the value, kept in range, without calling the callback.
     */
    public void setState(int state) {
        this.state = Math.clamp(state, min, Math.max(min, max - 1));
        updateTooltip();
        writeToLabel();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY == 0) return false;
        int step = (int) Math.signum(scrollY) * (Screen.hasShiftDown() ? shiftStep : 1);
        int before = state;
        setState(state + step);
        if (state != before && onScroll != null) onScroll.accept(state);
        return true;
    }

    protected void writeToLabel() {
        if (destination != null) destination.text = formatter.apply(state);
    }

    protected void updateTooltip() {
        toolTip.clear();
        toolTip.add(title.plainCopy().withStyle(s -> s.withColor(HEADER_RGB.getRGB())));
        toolTip.add(formatter.apply(state));
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
    }
}
