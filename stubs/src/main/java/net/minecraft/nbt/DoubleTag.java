// Stand-in for Minecraft's DoubleTag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * A double. Equality is by bits, so NaN equals NaN.
 */
final class DoubleTag extends Tag {
    final double value;

    DoubleTag(double value) {
        this.value = value;
    }

    @Override
    byte id() {
        return DOUBLE_ID;
    }

    @Override
    DoubleTag copy() {
        return this;
    }

    @Override
    void write(DataOutput output) throws IOException {
        output.writeDouble(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DoubleTag other && Double.compare(other.value, value) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(value);
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
