// Stand-in for Minecraft's EditBox, written for this project.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A one-line text field. Nothing in the stand-in game makes one; the mod's accessor mixin reads
 * and writes these fields.
 */
public class EditBox extends AbstractWidget {
    private int maxLength = 32;
    private boolean bordered = true;
    private boolean canLoseFocus = true;
    private boolean isEditable = true;
    private int displayPos;
    private int highlightPos;
    private int textColor = 0xE0E0E0;
    private int textColorUneditable = 0x707070;
    private @Nullable String suggestion;
    private @Nullable Consumer<String> responder;
    private @Nullable Component hint;

    private EditBox() {
        super(0, 0, 0, 0, Component.empty());
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
