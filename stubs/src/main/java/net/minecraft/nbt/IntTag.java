// Stand-in for Minecraft's IntTag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

final class IntTag extends Tag {
    final int value;

    IntTag(int value) {
        this.value = value;
    }

    @Override
    byte id() {
        return INT_ID;
    }

    @Override
    IntTag copy() {
        return this;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeInt(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IntTag other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return Integer.toString(value);
    }
}
