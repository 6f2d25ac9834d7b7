// Stand-in for Minecraft's MutableComponent, written for this project.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    /**
     * Also takes %d. Minecraft's translation parser accepts only %s and %%, and shows a pattern
     * with any other conversion as the raw translated text.
     */
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    public MutableComponent withColor(int color) {
        style = style.withColor(color);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> change) {
        style = change.apply(style);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting formatting) {
        style = style.applyFormat(formatting);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formattings) {
        style = style.applyFormats(formattings);
        return this;
    }

    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The own text run by run: a translation's pattern pieces in the given style, and component
     * arguments with their own styles laid over it.
     */
    private void visitOwn(Style own, StyledSink sink) {
        if (key == null) {
            sink.accept(own, literal);
            return;
        }
        String pattern = Language.getInstance().getOrDefault(key, key);
        Matcher m = ARG.matcher(pattern);
        int next = 0, end = 0;
        while (m.find()) {
            if (m.start() > end) sink.accept(own, pattern.substring(end, m.start()));
            end = m.end();
            if (m.group(2).equals("%")) {
                sink.accept(own, "%");
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // An index past the arguments gives an empty run here, so "%2$s" with one argument
            // drops out; Minecraft shows the whole translated pattern as plain text instead.
            Object arg = index < args.length ? args[index] : "";
            if (arg instanceof Component c) c.visitStyled(own, sink);
            else sink.accept(own, String.valueOf(arg));
        }
        if (end < pattern.length()) sink.accept(own, pattern.substring(end));
    }

    @Override
    public void visitStyled(Style base, StyledSink sink) {
        Style own = style.applyTo(base);
        visitOwn(own, sink);
        for (Component sibling : siblings) sibling.visitStyled(own, sink);
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        visitStyled(Style.EMPTY, (s, text) -> out.append(text));
        return out.toString();
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = plainCopy();
        copy.siblings.addAll(siblings);
        copy.style = style;
        return copy;
    }

    @Override
    public MutableComponent plainCopy() {
        return new MutableComponent(literal, key, args);
    }

    @Override
    public String toString() {
        return getString();
    }
}
