/*
 * Adds a hint line to tooltips that becomes a filling bar while the ponder key is held, and fires
 * an action once the bar is full. Every instance adds itself to the static handlers list; the
 * static tick only flags each handler, and the real tick work runs at that handler's next
 * addTooltip. addTooltip records the hovered payload; the tick advances or decays progress and
 * then clears the payload, so the payload only survives if addTooltip sees it again. Subclasses,
 * or create with lambdas, supply payload equality, the action and its name.
 */
package com.elrobex.betterdiagram.gui.tooltip;

import com.google.common.base.Strings;
import com.mojang.blaze3d.systems.RenderSystem;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Consumer;

import net.createmod.catnip.animation.AnimationTickHolder;
import net.createmod.catnip.animation.LerpedFloat;
import net.createmod.catnip.gui.NavigatableSimiScreen;
import net.createmod.ponder.enums.PonderKeybinds;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.apache.commons.lang3.function.ToBooleanBiFunction;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractTooltipHandler<PayloadType> {
    public AbstractTooltipHandler() {
        // Registration happens in the constructor, so every handler, including anonymous ones from
        // create, receives the static tick flag.
        handlers.add(this);
    }

    public static final ObjectArrayList<AbstractTooltipHandler<?>> handlers = new ObjectArrayList<>();
    /**
     * Runs from 0 to 1; reaching 1 while the key is held triggers onActive.
     */
    private final LerpedFloat progress = LerpedFloat.linear()
            .startWithValue(0);
    private PayloadType lastPayload;

    private boolean shouldTick=false;

    public static <PayloadType> AbstractTooltipHandler<PayloadType> create(Component name, ToBooleanBiFunction<PayloadType, PayloadType> equalizer, Consumer<PayloadType> onActive) {
        return new AbstractTooltipHandler<>() {

            @Override
            public boolean isSamePayload(@NotNull PayloadType newHovered, PayloadType oldHover) {
                return equalizer.applyAsBoolean(newHovered, oldHover);
            }

            @Override
            public void onActive(PayloadType lastPayload) {
                onActive.accept(lastPayload);
            }

            @Override
            protected Component getActionName() {
                return name;
            }
        };
    }

    public static void tick() {
        for (AbstractTooltipHandler<?> handler : handlers) {
            handler.shouldTick=true;
        }
    }


    public void addTooltip(
            @Nullable PayloadType newHovered,
            int tooltipInsertAfterIndex,
            List<? super Component> tooltipList
    ) {
        // The deferred tick runs before the payload is replaced, so it sees the payload recorded
        // during the previous tooltip pass.
        if(shouldTick){
            delayedTick();
        }
        var oldHover = lastPayload;
        lastPayload = null;

        // A line is added when the same payload is still hovered, or when nothing was recorded and
        // something is hovered now. When a different payload replaces the old one, no line is
        // added and nothing is stored, so the next call treats it as new.
        boolean equals = oldHover != null && newHovered != null && isSamePayload(newHovered, oldHover);
        if (equals || (oldHover == null && newHovered != null)) {
            lastPayload = newHovered;
            float renderPartialTicks = AnimationTickHolder.getPartialTicksUI();
            // Scaling by 8/7 makes the bar look full at 7/8 progress; 0.875 times 8/7 is 1.
            Component component = makeProgressBar(Math.min(1, progress.getValue(renderPartialTicks) * 8 / 7f));
            // Inserted directly after the given index, so an index of 0 makes it the second line.
            tooltipList.add(tooltipInsertAfterIndex + 1, component);
        }
    }

    public abstract boolean isSamePayload(@NotNull PayloadType newHovered, PayloadType oldHover);

    private void delayedTick() {
        shouldTick=false;

        Minecraft instance = Minecraft.getInstance();
        Screen currentScreen = instance.screen;
        // If no payload was seen since the last tick, progress resets to zero.
        if (lastPayload == null) {
            progress.startWithValue(0);
            return;
        }
        float value = progress.getValue();
        if (RenderSystem.isOnRenderThread() && PonderKeybinds.PONDER.isDown() && currentScreen != null) {
            if (value >= 1) {
                if (currentScreen instanceof NavigatableSimiScreen navigatableSimiScreen) {
                    navigatableSimiScreen.centerScalingOnMouse();
                }
                // On navigatable screens the scaling is centred on the mouse first; after the
                // action, progress starts again from zero.
                onActive(lastPayload);
                progress.startWithValue(0);
                return;
            }

            // Growth is a quarter of the current value, with a floor of 0.25 so it can start from
            // zero: 0, 0.0625, 0.125, 0.1875, 0.25, 0.3125, 0.390625.
            progress.setValue(Math.min(1, value + Math.max(0.25f, value) * .25f));
        } else {
            // While still hovered but without the key, progress decays by 0.05 per tick, stopping
            // at 0.
            progress.setValue(Math.max(0, value - .05f));
        }
        // Cleared so that the next tick resets progress unless addTooltip records the payload
        // again.
        lastPayload = null;
    }

    public abstract void onActive(PayloadType lastPayload);

    /**
     * The bar fills the hint's pixel width with "|" characters. A 120-pixel hint and a 2-pixel bar
     * give 60 bars; at progress 0.5 that is 30 gray and 30 dark gray. At zero progress the hint
     * text itself is returned.
     */
    private Component makeProgressBar(float progress) {
        MutableComponent holdW = Component.translatable("bcd.tooltip-handler.message",
                PonderKeybinds.PONDER.message().copy().withStyle(ChatFormatting.GRAY),
                getActionName()
        ).withStyle(ChatFormatting.DARK_GRAY);

        Font fontRenderer = Minecraft.getInstance().font;
        float charWidth = fontRenderer.width("|");
        float tipWidth = fontRenderer.width(holdW);
        int total = (int) (tipWidth / charWidth);
        int current = (int) (progress * total);

        if (progress > 0) {
            String bars = "";
            bars += String.valueOf(ChatFormatting.GRAY) + Strings.repeat("|", current);
            if (progress < 1)
                bars += String.valueOf(ChatFormatting.DARK_GRAY) + Strings.repeat("|", total - current);
            return Component.literal(bars);
        }

        return holdW;

    }

    protected abstract Component getActionName();
}
