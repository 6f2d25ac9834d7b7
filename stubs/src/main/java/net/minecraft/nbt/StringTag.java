// Stand-in for Minecraft's StringTag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

final class StringTag extends Tag {
    final String value;

    StringTag(String value) {
        this.value = value;
    }

    @Override
    byte id() {
        return STRING_ID;
    }

    @Override
    StringTag copy() {
        return this;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeUTF(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag other && other.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always double-quotes and escapes double quotes; Minecraft's StringTag switches to single
        // quotes when the text holds a double quote.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
