// Stand-in for Minecraft's BlockPos, written for this project.
package net.minecraft.core;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

/**
 * The position of a block.
 */
public class BlockPos extends Vec3i {
    /**
     * Encodes as a map with x, y and z fields; the game's BlockPos codec instead uses a list of
     * three ints.
     */
    public static final Codec<BlockPos> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("x").forGetter(BlockPos::getX),
            Codec.INT.fieldOf("y").forGetter(BlockPos::getY),
            Codec.INT.fieldOf("z").forGetter(BlockPos::getZ)
    ).apply(i, BlockPos::new));

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public BlockPos(int x, int y, int z) {
        super(x, y, z);
    }

    public BlockPos(Vec3i pos) {
        this(pos.getX(), pos.getY(), pos.getZ());
    }

    public BlockPos relative(Direction direction) {
        Vec3i n = direction.getNormal();
        return new BlockPos(getX() + n.getX(), getY() + n.getY(), getZ() + n.getZ());
    }

    public Vec3 getCenter() {
        return new Vec3(getX() + 0.5, getY() + 0.5, getZ() + 0.5);
    }

    /**
     * Packs the position into one long: 26 bits of x, 26 bits of z, then 12 bits of y.
     */
    public long asLong() {
        long mask = (1L << XZ_BITS) - 1;
        return ((getX() & mask) << (XZ_BITS + Y_BITS)) | ((getZ() & mask) << Y_BITS) | (getY() & ((1L << Y_BITS) - 1));
    }

    public String toShortString() {
        return getX() + ", " + getY() + ", " + getZ();
    }

    public BlockPos immutable() {
        return this;
    }

    /**
     * Every position inside the box, bounds included, as one position that is moved on each step.
     */
    public static Iterable<BlockPos> betweenClosed(int x1, int y1, int z1, int x2, int y2, int z2) {
        return () -> new java.util.Iterator<>() {
            private final MutableBlockPos cursor = new MutableBlockPos();
            private int index;
            private final int sizeX = x2 - x1 + 1, sizeY = y2 - y1 + 1, count = sizeX * sizeY * (z2 - z1 + 1);

            @Override
            public boolean hasNext() {
                return index < count;
            }

            @Override
            public BlockPos next() {
                int i = index++;
                return cursor.set(x1 + i % sizeX, y1 + i / sizeX % sizeY, z1 + i / sizeX / sizeY);
            }
        };
    }

    /**
     * A position that can be moved; copy it (immutable) before keeping it.
     */
    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() {
            super(0, 0, 0);
        }

        public MutableBlockPos set(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        @Override
        public BlockPos immutable() {
            return new BlockPos(x, y, z);
        }
    }

    /**
     * Every position inside the box, bounds included.
     */
    public static Stream<BlockPos> betweenClosedStream(BoundingBox box) {
        // Visits x fastest, then z, then y, and makes a new BlockPos for each; the game's version
        // steps x, then y, then z, and reuses one moving position.
        return IntStream.rangeClosed(box.minY(), box.maxY()).boxed()
                .flatMap(y -> IntStream.rangeClosed(box.minZ(), box.maxZ()).boxed()
                        .flatMap(z -> IntStream.rangeClosed(box.minX(), box.maxX())
                                .mapToObj(x -> new BlockPos(x, y, z))));
    }
}
