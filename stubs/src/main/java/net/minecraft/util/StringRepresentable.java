// Stand-in for Minecraft's StringRepresentable, written for this project.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/**
 * A value with a name for saving.
 */
public interface StringRepresentable {
    String getSerializedName();

    /**
     * Writes an enum constant as its serialized name; an unknown name fails to decode.
     */
    static <E extends Enum<E> & StringRepresentable> Codec<E> fromEnum(Supplier<E[]> values) {
        Map<String, E> byName = new HashMap<>();
        for (E value : values.get()) {
            byName.put(value.getSerializedName(), value);
        }
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, E input) {
                return DataResult.success(ops.createString(input.getSerializedName()));
            }

            @Override
            public <T> DataResult<E> parse(DynamicOps<T> ops, T input) {
                return ops.getStringValue(input).flatMap(name -> {
                    E value = byName.get(name);
                    return value != null ? DataResult.success(value) : DataResult.error(() -> "Unknown name " + name);
                });
            }
        };
    }
}
