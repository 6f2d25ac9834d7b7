// Stand-in for Minecraft's FormattedText, written for this project.
package net.minecraft.network.chat;

/**
 * Text that can be read as a plain string, or run by run with the style each run is drawn in.
 */
public interface FormattedText {
    String getString();

    /**
     * Hands each run of text, in reading order, to the sink with its style; base is the style the
     * text sits in, which the text's own styles are laid over.
     */
    void visitStyled(Style base, StyledSink sink);

    interface StyledSink {
        void accept(Style style, String text);
    }
}
