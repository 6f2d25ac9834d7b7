/*
 * Accessor interface for EditBox: casting an edit box to it gives a generated getter and setter
 * pair for each of eleven internal fields. These cover text colours, display and highlight
 * positions, length limit, editability, focus loss, border, suggestion, change responder and hint.
 * Each setter assigns the field directly rather than going through EditBox's own setter methods.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import java.util.function.Consumer;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(EditBox.class)
public interface EditBoxAccessors {
    @Accessor("textColor")
    int bcd$textColor();

    @Accessor("textColor")
    void bcd$textColor(int textColor);

    @Accessor("textColorUneditable")
    int bcd$textColorUneditable();

    @Accessor("textColorUneditable")
    void bcd$textColorUneditable(int textColorUneditable);

    @Accessor("displayPos")
    int bcd$displayPos();

    @Accessor("displayPos")
    void bcd$displayPos(int displayPos);

    @Accessor("highlightPos")
    int bcd$highlightPos();

    @Accessor("highlightPos")
    void bcd$highlightPos(int highlightPos);

    /**
     * Writing maxLength through this setter only changes the field and does not touch text already
     * in the box.
     */
    @Accessor("maxLength")
    int bcd$maxLength();

    @Accessor("maxLength")
    void bcd$maxLength(int maxLength);

    @Accessor("isEditable")
    boolean bcd$isEditable();

    @Accessor("isEditable")
    void bcd$isEditable(boolean isEditable);

    @Accessor("canLoseFocus")
    boolean bcd$canLoseFocus();

    @Accessor("canLoseFocus")
    void bcd$canLoseFocus(boolean canLoseFocus);

    @Accessor("bordered")
    boolean bcd$bordered();

    @Accessor("bordered")
    void bcd$bordered(boolean bordered);

    @Accessor("suggestion")
    String bcd$suggestion();

    @Accessor("suggestion")
    void bcd$suggestion(String suggestion);

    @Accessor("responder")
    Consumer<String> bcd$responder();

    @Accessor("responder")
    void bcd$responder(Consumer<String> responder);

    @Accessor("hint")
    Component bcd$hint();

    @Accessor("hint")
    void bcd$hint(Component hint);
}
