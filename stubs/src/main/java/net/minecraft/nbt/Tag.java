// Stand-in for Minecraft's Tag, written for this project.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * One NBT value. The kinds are the classes of this package; NbtOps builds them from codecs and
 * NbtIo writes and reads them as bytes.
 */
public abstract class Tag {
    static final byte END_ID = 0;
    static final byte BYTE_ID = 1;
    static final byte INT_ID = 3;
    static final byte DOUBLE_ID = 6;
    static final byte STRING_ID = 8;
    static final byte LIST_ID = 9;
    static final byte COMPOUND_ID = 10;

    Tag() {
    }

    abstract byte id();

    /**
     * A deep copy: changing the copy never changes this tag.
     */
    abstract Tag copy();

    /**
     * Writes the payload only; the kind's id is written by whoever holds this tag.
     */
    abstract void write(DataOutput output) throws IOException;
}
