// Stand-in for Create's SelectionScrollInput, written for this project.
package com.simibubi.create.foundation.gui.widget;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A scroll input that picks one of a list of options; its value is the option's index.
 */
public class SelectionScrollInput extends ScrollInput {
    private final List<Component> options = new ArrayList<>();

    public SelectionScrollInput(int x, int y, int width, int height) {
        super(x, y, width, height);
    }

    public ScrollInput forOptions(List<? extends Component> options) {
        this.options.clear();
        this.options.addAll(options);
        format(this.options::get);
        return withRange(0, this.options.size());
    }
}
