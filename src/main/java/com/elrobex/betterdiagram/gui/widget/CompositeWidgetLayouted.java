package com.elrobex.betterdiagram.gui.widget;

import com.simibubi.create.foundation.gui.widget.CompositeWidget;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.layouts.LayoutElement;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/**
 * A composite widget whose children, widgets or layouts, are placed by an arrangement. They are
 * placed again whenever a child is added or the composite moves.
 */
public class CompositeWidgetLayouted extends CompositeWidget {
    private final ObjectArrayList<LayoutElement> elements = new ObjectArrayList<>();
    private final Arrangement arrangement;

    public CompositeWidgetLayouted(@Nullable Component message, Arrangement arrangement) {
        if (message != null) setMessage(message);
        this.arrangement = arrangement;
    }

    @Override
    public <T extends AbstractWidget> T add(T widget) {
        super.add(widget);
        elements.add(widget);
        arrange();
        return widget;
    }

    /**
     * A layout is placed as one element. The widgets in it at this moment are drawn and take input
     * as children.
     */
    public <T extends LayoutElement> T add(T element) {
        if (element instanceof AbstractWidget widget) {
            add(widget);
            return element;
        }
        element.visitWidgets(super::add);
        elements.add(element);
        arrange();
        return element;
    }

    private void arrange() {
        arrangement.arrange(this, elements);
    }

    @Override
    public void setX(int x) {
        super.setX(x);
        arrange();
    }

    @Override
    public void setY(int y) {
        super.setY(y);
        arrange();
    }

    /**
     * Places the elements relative to the composite and may set the composite's size.
     */
    public interface Arrangement {
        void arrange(CompositeWidgetLayouted parent, List<LayoutElement> elements);
    }
}
