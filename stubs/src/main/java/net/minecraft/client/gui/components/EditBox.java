// Stand-in for Minecraft's EditBox, written for this project.
package net.minecraft.client.gui.components;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A one-line text field. Typing inserts at the cursor (replacing the selected text), Backspace and
 * Delete remove, Left/Right/Home/End move the cursor and select while Shift is held. The text is
 * shown from displayPos on, scrolled so the cursor stays in view; the selection runs from the
 * cursor to highlightPos.
 */
public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private boolean isEditable = true;
    private int displayPos;
    private int cursorPos;
    private int highlightPos;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private @Nullable String suggestion;
    private @Nullable Consumer<String> responder;
    private @Nullable Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /**
     * Replaces the text, cut to the maximum length, with the cursor at its end.
     */
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        moveCursorTo(value.length(), false);
        changed();
    }

    private void changed() {
        if (responder != null) responder.accept(value);
    }

    private void insertText(String text) {
        int start = Math.min(cursorPos, highlightPos), end = Math.max(cursorPos, highlightPos);
        int room = maxLength - value.length() + (end - start);
        if (text.length() > room) text = text.substring(0, Math.max(0, room));
        value = value.substring(0, start) + text + value.substring(end);
        moveCursorTo(start + text.length(), false);
        changed();
    }

    /**
     * Removes the selection, or else the character before (delta -1) or after (delta 1) the
     * cursor.
     */
    private void deleteChars(int delta) {
        if (cursorPos != highlightPos) {
            insertText("");
            return;
        }
        int other = Math.clamp(cursorPos + delta, 0, value.length());
        int start = Math.min(cursorPos, other), end = Math.max(cursorPos, other);
        if (start == end) return;
        value = value.substring(0, start) + value.substring(end);
        moveCursorTo(start, false);
        changed();
    }

    private void moveCursorTo(int pos, boolean select) {
        cursorPos = Math.clamp(pos, 0, value.length());
        if (!select) highlightPos = cursorPos;
        scrollTo(cursorPos);
    }

    private void scrollTo(int pos) {
        displayPos = Math.min(displayPos, value.length());
        if (pos < displayPos) displayPos = pos;
        while (displayPos < pos && font.width(value.substring(displayPos, pos)) > innerWidth()) displayPos++;
    }

    private int innerWidth() {
        return bordered ? width - 8 : width;
    }

    private int textX() {
        return bordered ? getX() + 4 : getX();
    }

    private boolean canConsumeInput() {
        return visible && isFocused() && isEditable;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !isFocused()) return false;
        boolean select = Screen.hasShiftDown();
        switch (keyCode) {
            case InputConstants.KEY_BACKSPACE -> {
                if (isEditable) deleteChars(-1);
            }
            case InputConstants.KEY_DELETE -> {
                if (isEditable) deleteChars(1);
            }
            case InputConstants.KEY_LEFT -> moveCursorTo(cursorPos - 1, select);
            case InputConstants.KEY_RIGHT -> moveCursorTo(cursorPos + 1, select);
            case InputConstants.KEY_HOME -> moveCursorTo(0, select);
            case InputConstants.KEY_END -> moveCursorTo(value.length(), select);
            default -> {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        if (!canConsumeInput() || codePoint < ' ' || codePoint == 127 || codePoint == '\u00A7') return false;
        insertText(String.valueOf(codePoint));
        return true;
    }

    /**
     * A click puts the cursor at the character under the mouse.
     */
    @Override
    public void onClick(double mouseX, double mouseY) {
        int offset = (int) mouseX - textX();
        String shown = value.substring(displayPos);
        moveCursorTo(displayPos + font.plainSubstrByWidth(shown, Math.max(0, offset)).length(), Screen.hasShiftDown());
    }

    /**
     * A box that may not lose the focus keeps it.
     */
    @Override
    public void setFocused(boolean focused) {
        if (!focused && !canLoseFocus) return;
        super.setFocused(focused);
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            graphics.fill(getX(), getY(), getRight(), getBottom(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
            graphics.fill(getX() + 1, getY() + 1, getRight() - 1, getBottom() - 1, 0xFF000000);
        }
        int x = textX(), y = bordered ? getY() + (height - 8) / 2 : getY();
        scrollTo(cursorPos);
        String shown = font.plainSubstrByWidth(value.substring(displayPos), innerWidth());
        int color = isEditable ? textColor : textColorUneditable;
        if (value.isEmpty() && hint != null && !isFocused()) {
            graphics.drawString(font, hint, x, y, 0xFF808080);
            return;
        }
        int end = graphics.drawString(font, shown, x, y, color);
        if (suggestion != null && cursorPos == value.length()) graphics.drawString(font, suggestion, end, y, 0xFF808080);
        int shownEnd = displayPos + shown.length();
        if (highlightPos != cursorPos) {
            int from = Math.clamp(Math.min(cursorPos, highlightPos), displayPos, shownEnd);
            int to = Math.clamp(Math.max(cursorPos, highlightPos), displayPos, shownEnd);
            int left = x + font.width(value.substring(displayPos, from)), right = x + font.width(value.substring(displayPos, to));
            graphics.fill(left, y - 1, right, y + font.lineHeight, 0x803050FF);
        }
        if (isFocused() && cursorPos <= shownEnd) {
            int cursorX = x + font.width(value.substring(displayPos, cursorPos));
            graphics.fill(cursorX, y - 1, cursorX + 1, y + font.lineHeight, 0xFFD0D0D0);
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
