// Stand-in for Minecraft's ByteBufCodecs, written for this project.
package net.minecraft.network.codec;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * Stream codecs for plain values. Counts and lengths are written as var-ints (7 bits a byte,
 * low bits first, the high bit set on every byte but the last).
 */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        @Override
        public Boolean decode(ByteBuf buffer) {
            return buffer.readBoolean();
        }

        @Override
        public void encode(ByteBuf buffer, Boolean value) {
            buffer.writeBoolean(value);
        }
    };

    StreamCodec<ByteBuf, Integer> INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            return buffer.readInt();
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            buffer.writeInt(value);
        }
    };

    /**
     * An int as a var-int: 1 byte for 0..127, up to 5 bytes.
     */
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        @Override
        public Integer decode(ByteBuf buffer) {
            return readVarInt(buffer);
        }

        @Override
        public void encode(ByteBuf buffer, Integer value) {
            writeVarInt(buffer, value);
        }
    };

    /**
     * The UTF-8 byte count, then the bytes; at most 98301 bytes (32767 characters of 3 bytes).
     */
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        @Override
        public String decode(ByteBuf buffer) {
            int length = readCount(buffer, 32767 * 3);
            if (length > buffer.readableBytes()) {
                throw new IllegalStateException("String of " + length + " bytes, but only " + buffer.readableBytes() + " left");
            }
            String value = buffer.toString(buffer.readerIndex(), length, StandardCharsets.UTF_8);
            buffer.skipBytes(length);
            return value;
        }

        @Override
        public void encode(ByteBuf buffer, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Bounds bytes only, so 40000 ASCII characters pass; Minecraft's STRING_UTF8 also
            // rejects strings longer than 32767 characters, both when writing and when reading.
            if (bytes.length > 32767 * 3) {
                throw new IllegalStateException("String of " + bytes.length + " bytes is longer than " + 32767 * 3);
            }
            writeVarInt(buffer, bytes.length);
            buffer.writeBytes(bytes);
        }
    };

    /**
     * A tag in NbtIo's byte form; null is allowed and written as an empty tag.
     */
    StreamCodec<ByteBuf, Tag> TAG = new StreamCodec<>() {
        @Override
        public Tag decode(ByteBuf buffer) {
            try {
                // Reads with no byte quota; Minecraft's TAG codec reads through an NbtAccounter
                // that limits the size of the tag.
                return NbtIo.readAnyTag(new ByteBufInputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public void encode(ByteBuf buffer, Tag value) {
            try {
                NbtIo.writeAnyTag(value, new ByteBufOutputStream(buffer));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    /**
     * Sends the codec's NBT form as a TAG. A value the codec can't encode, or bytes it can't
     * decode, throw.
     */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return new StreamCodec<>() {
            @Override
            public T decode(RegistryFriendlyByteBuf buffer) {
                // Parses with plain NbtOps; Minecraft's version builds RegistryOps from the
                // buffer's registry access, so codecs there can look up registry entries.
                return codec.parse(NbtOps.INSTANCE, TAG.decode(buffer)).getOrThrow();
            }

            @Override
            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                TAG.encode(buffer, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow());
            }
        };
    }

    /**
     * The count, then each element; more than maxSize elements is an error both ways.
     */
    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int maxSize) {
        return element -> new StreamCodec<>() {
            @Override
            public List<V> decode(B buffer) {
                int size = readCount(buffer, maxSize);
                List<V> list = new ArrayList<>(Math.min(size, 64));
                for (int i = 0; i < size; i++) {
                    list.add(element.decode(buffer));
                }
                return list;
            }

            @Override
            public void encode(B buffer, List<V> value) {
                if (value.size() > maxSize) {
                    throw new IllegalStateException("List of " + value.size() + " elements is longer than " + maxSize);
                }
                writeVarInt(buffer, value.size());
                for (V v : value) {
                    element.encode(buffer, v);
                }
            }
        };
    }

    private static void writeVarInt(ByteBuf buffer, int value) {
        while ((value & ~0x7F) != 0) {
            buffer.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        buffer.writeByte(value);
    }

    private static int readVarInt(ByteBuf buffer) {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) {
                throw new IllegalStateException("Var-int longer than 5 bytes");
            }
            byte b = buffer.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
    }

    private static int readCount(ByteBuf buffer, int max) {
        int value = readVarInt(buffer);
        // Throws IllegalStateException; Minecraft's codecs throw netty's DecoderException for a
        // count over the limit, and EncoderException when a list to write is too long.
        if (value < 0 || value > max) {
            throw new IllegalStateException("Count " + value + " is outside 0.." + max);
        }
        return value;
    }
}
