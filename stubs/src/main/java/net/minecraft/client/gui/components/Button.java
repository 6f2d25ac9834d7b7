// Stand-in for Minecraft's Button, written for this project.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A grey box with a centred label that runs its action when clicked, or when Enter is pressed
 * while it has the focus.
 */
public class Button extends AbstractWidget {
    private final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        onPress();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!isActive() || !isFocused() || keyCode != InputConstants.KEY_RETURN) return false;
        onPress();
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int face = !active ? 0xFF3A3A3A : isHovered || isFocused() ? 0xFF7A86B8 : 0xFF6E6E6E;
        graphics.fill(getX(), getY(), getRight(), getBottom(), 0xFF000000);
        graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, face);
        graphics.hLine(getX() + 1, getRight() - 2, getY() + 1, 0x40FFFFFF);
        int textY = getY() + (height - 8) / 2;
        graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(), getX() + width / 2, textY, active ? 0xFFFFFFFF : 0xFFA0A0A0);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(x, y, width, height, message, onPress);
        }
    }
}
