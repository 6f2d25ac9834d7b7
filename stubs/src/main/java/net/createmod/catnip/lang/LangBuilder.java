// Stand-in for Catnip's LangBuilder, written for this project.
package net.createmod.catnip.lang;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.jetbrains.annotations.Nullable;

/**
 * Builds one text piece by piece: translations (keys in the builder's namespace), literal text
 * and components are appended in order; style and colour apply to the whole text built so far.
 */
public class LangBuilder {
    private final String namespace;
    private @Nullable MutableComponent component;

    public LangBuilder(String namespace) {
        this.namespace = namespace;
    }

    /**
     * Appends the translation of namespace.key; a LangBuilder argument stands for its text.
     */
    public LangBuilder translate(String key, Object... args) {
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof LangBuilder builder ? builder.component() : args[i];
        }
        return add(Component.translatable(namespace + "." + key, resolved));
    }

    public LangBuilder text(String text) {
        return add(Component.literal(text));
    }

    public LangBuilder add(MutableComponent component) {
        this.component = this.component == null ? component : this.component.append(component);
        return this;
    }

    public LangBuilder style(ChatFormatting format) {
        component().withStyle(format);
        return this;
    }

    public LangBuilder color(int color) {
        component().withColor(color);
        return this;
    }

    /**
     * The text built so far; an empty text when nothing was added.
     */
    public MutableComponent component() {
        if (component == null) component = Component.empty();
        return component;
    }

    /**
     * Adds the text as a line of a goggle tooltip, indented by two spaces per indent.
     */
    public void forGoggles(List<? super MutableComponent> tooltip, int indents) {
        tooltip.add(Component.literal("  ".repeat(indents)).append(component()));
    }
}
