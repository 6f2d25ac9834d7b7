// Stand-in for Minecraft's UUIDUtil, written for this project.
package net.minecraft.core;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.network.codec.StreamCodec;

public final class UUIDUtil {
    /**
     * A UUID as its usual text form, e.g. "123e4567-e89b-12d3-a456-426614174000".
     */
    public static final Codec<UUID> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, UUID input) {
            // Uses the text form, unlike the game's CODEC, which writes and reads an array of four
            // ints, so an int-array UUID fails to parse here.
            return DataResult.success(ops.createString(input.toString()));
        }

        @Override
        public <T> DataResult<UUID> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).flatMap(text -> {
                try {
                    return DataResult.success(UUID.fromString(text));
                } catch (IllegalArgumentException e) {
                    return DataResult.error(() -> "Not a UUID: " + text);
                }
            });
        }
    };

    /**
     * The high 64 bits, then the low 64 bits.
     */
    public static final StreamCodec<ByteBuf, UUID> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public UUID decode(ByteBuf buffer) {
            return new UUID(buffer.readLong(), buffer.readLong());
        }

        @Override
        public void encode(ByteBuf buffer, UUID value) {
            buffer.writeLong(value.getMostSignificantBits());
            buffer.writeLong(value.getLeastSignificantBits());
        }
    };

    private UUIDUtil() {
    }
}
