// Stand-in for Minecraft's CompoundTag, written for this project.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.StringJoiner;

/**
 * Named tags, one per key.
 */
public final class CompoundTag extends Tag {
    /**
     * Carries a compound through any DynamicOps: with NbtOps it is the tag itself.
     */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) {
            return DataResult.success(NbtOps.INSTANCE.convertTo(ops, input));
        }

        @Override
        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            Tag tag = ops.convertTo(NbtOps.INSTANCE, input);
            return tag instanceof CompoundTag compound ? DataResult.success(compound) : DataResult.error(() -> "Not a compound tag: " + tag);
        }
    };

    /**
     * Insertion-ordered, so write and toString give entries in the order they were put;
     * Minecraft's CompoundTag keeps a HashMap, whose order does not follow insertion.
     */
    final Map<String, Tag> entries = new LinkedHashMap<>();

    public CompoundTag() {
    }

    @Override
    byte id() {
        return COMPOUND_ID;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        entries.forEach((key, value) -> copy.entries.put(key, value.copy()));
        return copy;
    }

    /**
     * Copies other's entries into this one, replacing entries of the same key, except that two
     * compounds under the same key are merged in turn.
     */
    public CompoundTag merge(CompoundTag other) {
        other.entries.forEach((key, value) -> {
            if (value instanceof CompoundTag otherCompound && entries.get(key) instanceof CompoundTag ownCompound) {
                ownCompound.merge(otherCompound);
            } else {
                entries.put(key, value.copy());
            }
        });
        return this;
    }

    @Override
    void write(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : entries.entrySet()) {
            output.writeByte(entry.getValue().id());
            output.writeUTF(entry.getKey());
            entry.getValue().write(output);
        }
        output.writeByte(END_ID);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag other && other.entries.equals(entries);
    }

    @Override
    public int hashCode() {
        return entries.hashCode();
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "{", "}");
        entries.forEach((key, value) -> joiner.add(key + ":" + value));
        return joiner.toString();
    }
}
