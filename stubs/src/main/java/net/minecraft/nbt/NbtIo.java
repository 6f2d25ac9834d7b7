// Stand-in for Minecraft's NbtIo, written for this project.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jetbrains.annotations.Nullable;

/**
 * Tags as bytes: a kind id, then the payload. A compound's entries are id, name and payload,
 * closed by id 0; a list holds its elements' kind id, a count and the payloads. A null tag is
 * the lone id 0. Files hold one compound in this form, gzip-compressed.
 */
public final class NbtIo {
    private static final int MAX_DEPTH = 512;

    private NbtIo() {
    }

    public static void writeAnyTag(@Nullable Tag tag, DataOutput output) throws IOException {
        if (tag == null) {
            output.writeByte(Tag.END_ID);
            return;
        }
        output.writeByte(tag.id());
        tag.write(output);
    }

    /**
     * Reads with no byte quota and caps only depth; Minecraft's NbtIo takes an NbtAccounter here,
     * which also limits how many bytes a tag may use.
     */
    @Nullable
    public static Tag readAnyTag(DataInput input) throws IOException {
        byte id = input.readByte();
        return id == Tag.END_ID ? null : readPayload(id, input, 0);
    }

    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream input = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            Tag tag = readAnyTag(input);
            if (!(tag instanceof CompoundTag compound)) {
                throw new IOException(file + " does not hold a compound tag");
            }
            return compound;
        }
    }

    /**
     * Writes the root as its id and payload only; in files, Minecraft's NbtIo puts the root's
     * name, a string, between the two.
     */
    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (DataOutputStream output = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            writeAnyTag(tag, output);
        }
    }

    private static Tag readPayload(byte id, DataInput input, int depth) throws IOException {
        if (depth > MAX_DEPTH) {
            throw new IOException("Tag nested deeper than " + MAX_DEPTH);
        }
        switch (id) {
            case Tag.BYTE_ID:
                return new ByteTag(input.readByte());
            case Tag.INT_ID:
                return new IntTag(input.readInt());
            case Tag.DOUBLE_ID:
                return new DoubleTag(input.readDouble());
            case Tag.STRING_ID:
                return new StringTag(input.readUTF());
            case Tag.LIST_ID: {
                byte elementId = input.readByte();
                int size = input.readInt();
                if (size < 0 || (size > 0 && elementId == Tag.END_ID)) {
                    throw new IOException("Bad list of kind " + elementId + " and size " + size);
                }
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) {
                    list.add(readPayload(elementId, input, depth + 1));
                }
                return list;
            }
            case Tag.COMPOUND_ID: {
                CompoundTag compound = new CompoundTag();
                for (byte entryId = input.readByte(); entryId != Tag.END_ID; entryId = input.readByte()) {
                    String name = input.readUTF();
                    compound.entries.put(name, readPayload(entryId, input, depth + 1));
                }
                return compound;
            }
            // Only these six kinds are read here; Minecraft's NbtIo also reads short, long, float,
            // byte-array, int-array and long-array tags.
            default:
                throw new IOException("Unknown tag kind " + id);
        }
    }
}
