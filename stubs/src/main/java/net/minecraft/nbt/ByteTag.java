// Stand-in for Minecraft's ByteTag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A byte; booleans are stored as 1 and 0.
 */
final class ByteTag extends Tag {
    final byte value;

    ByteTag(byte value) {
        this.value = value;
    }

    @Override
    byte id() {
        return BYTE_ID;
    }

    @Override
    ByteTag copy() {
        return this;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeByte(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ByteTag other && other.value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
