// Stand-in for Minecraft's ListTag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A list whose elements are all of one kind.
 */
final class ListTag extends Tag {
    final List<Tag> elements = new ArrayList<>();

    @Override
    byte id() {
        return LIST_ID;
    }

    byte elementId() {
        return elements.isEmpty() ? END_ID : elements.getFirst().id();
    }

    void add(Tag element) {
        if (!elements.isEmpty() && element.id() != elementId()) {
            throw new IllegalArgumentException("Cannot add " + element + " to a list of kind " + elementId());
        }
        elements.add(element);
    }

    @Override
    ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag element : elements) {
            copy.elements.add(element.copy());
        }
        return copy;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeByte(elementId());
        output.writeInt(elements.size());
        for (Tag element : elements) {
            element.write(output);
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ListTag other && other.elements.equals(elements);
    }

    @Override
    public int hashCode() {
        return elements.hashCode();
    }

    @Override
    public String toString() {
        // List.toString puts a comma and a space between elements, as in [1, 2]; Minecraft's
        // ListTag prints [1,2].
        return elements.toString();
    }
}
