// Stand-in for Minecraft's NbtOps, written for this project.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Codecs' serialized form as NBT tags: booleans become byte tags, maps become compounds.
 */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {
    }

    @Override
    public Tag createInt(int value) {
        return new IntTag(value);
    }

    @Override
    public Tag createDouble(double value) {
        return new DoubleTag(value);
    }

    @Override
    public Tag createBoolean(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createList(List<Tag> elements) {
        ListTag list = new ListTag();
        elements.forEach(list::add);
        return list;
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        CompoundTag compound = new CompoundTag();
        compound.entries.putAll(entries);
        return compound;
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return switch (input) {
            case ByteTag tag -> DataResult.success(tag.value);
            case IntTag tag -> DataResult.success(tag.value);
            case DoubleTag tag -> DataResult.success(tag.value);
            case null, default -> DataResult.error(() -> "Not a number: " + input);
        };
    }

    @Override
    public DataResult<Boolean> getBooleanValue(Tag input) {
        // An int tag of 256 reads as true here; the DataFixerUpper default, number.byteValue() !=
        // 0, gives false for it.
        return getNumberValue(input).map(number -> number.doubleValue() != 0);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag tag ? DataResult.success(tag.value) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<List<Tag>> getList(Tag input) {
        return input instanceof ListTag tag
                ? DataResult.success(Collections.unmodifiableList(tag.elements))
                : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag tag
                ? DataResult.success(Collections.unmodifiableMap(tag.entries))
                : DataResult.error(() -> "Not a compound: " + input);
    }

    @Override
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            @SuppressWarnings("unchecked")
            U same = (U) input;
            return same;
        }
        return switch (input) {
            // A byte tag reaches other ops as a boolean, so a byte of 5 comes out as true;
            // Minecraft's NbtOps passes it on with createByte and keeps the number.
            case ByteTag tag -> outOps.createBoolean(tag.value != 0);
            case IntTag tag -> outOps.createInt(tag.value);
            case DoubleTag tag -> outOps.createDouble(tag.value);
            case StringTag tag -> outOps.createString(tag.value);
            case ListTag tag -> outOps.createList(tag.elements.stream().map(element -> convertTo(outOps, element)).toList());
            case CompoundTag tag -> {
                Map<String, U> entries = new LinkedHashMap<>();
                tag.entries.forEach((key, value) -> entries.put(key, convertTo(outOps, value)));
                yield outOps.createMap(entries);
            }
            default -> throw new IllegalArgumentException("Unknown tag " + input);
        };
    }
}
