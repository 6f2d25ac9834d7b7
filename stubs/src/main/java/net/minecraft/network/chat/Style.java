// Stand-in for Minecraft's chat Style, written for this project.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

import org.jetbrains.annotations.Nullable;

/**
 * How a run of text looks and acts: a colour, italics, what clicking and hovering it do, and the
 * text a shift-click inserts. A value left unset (null) is taken from the style the text sits in.
 */
public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null, null);

    private final @Nullable Integer color;
    private final @Nullable Boolean italic;
    private final @Nullable ClickEvent clickEvent;
    private final @Nullable HoverEvent hoverEvent;
    private final @Nullable String insertion;

    private Style(@Nullable Integer color, @Nullable Boolean italic, @Nullable ClickEvent clickEvent,
                  @Nullable HoverEvent hoverEvent, @Nullable String insertion) {
        this.color = color;
        this.italic = italic;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
        this.insertion = insertion;
    }

    /**
     * The RGB colour, or null when unset.
     */
    public @Nullable Integer getColor() {
        return color;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public @Nullable ClickEvent getClickEvent() {
        return clickEvent;
    }

    public @Nullable HoverEvent getHoverEvent() {
        return hoverEvent;
    }

    public Style withColor(int rgb) {
        return new Style(rgb & 0xFFFFFF, italic, clickEvent, hoverEvent, insertion);
    }

    public Style withColor(ChatFormatting formatting) {
        return formatting.getColor() == null ? this : withColor(formatting.getColor());
    }

    public Style withItalic(@Nullable Boolean italic) {
        return new Style(color, italic, clickEvent, hoverEvent, insertion);
    }

    public Style withClickEvent(@Nullable ClickEvent clickEvent) {
        return new Style(color, italic, clickEvent, hoverEvent, insertion);
    }

    public Style withHoverEvent(@Nullable HoverEvent hoverEvent) {
        return new Style(color, italic, clickEvent, hoverEvent, insertion);
    }

    public Style withInsertion(@Nullable String insertion) {
        return new Style(color, italic, clickEvent, hoverEvent, insertion);
    }

    /**
     * A colour replaces the colour; ITALIC turns italics on.
     */
    public Style applyFormat(ChatFormatting formatting) {
        if (formatting.isColor()) return withColor(formatting);
        if (formatting == ChatFormatting.ITALIC) return withItalic(true);
        return this;
    }

    public Style applyFormats(ChatFormatting... formattings) {
        Style style = this;
        for (ChatFormatting formatting : formattings) style = style.applyFormat(formatting);
        return style;
    }

    /**
     * This style laid over parent: values set here win, unset ones come from parent.
     */
    public Style applyTo(Style parent) {
        return new Style(color != null ? color : parent.color, italic != null ? italic : parent.italic,
                clickEvent != null ? clickEvent : parent.clickEvent, hoverEvent != null ? hoverEvent : parent.hoverEvent,
                insertion != null ? insertion : parent.insertion);
    }

    @Override
    public String toString() {
        return "Style{color=" + (color == null ? "none" : String.format("#%06X", color)) + ", italic=" + italic
                + ", click=" + clickEvent + ", hover=" + hoverEvent + ", insertion=" + insertion + "}";
    }
}
