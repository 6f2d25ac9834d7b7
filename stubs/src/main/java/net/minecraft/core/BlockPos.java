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
    public static final Codec<BlockPos> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("x").forGetter(BlockPos::getX),
            Codec.INT.fieldOf("y").forGetter(BlockPos::getY),
            Codec.INT.fieldOf("z").forGetter(BlockPos::getZ)
    ).apply(i, BlockPos::new));

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;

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

    /**
     * Every position inside the box, bounds included.
     */
    public static Stream<BlockPos> betweenClosedStream(BoundingBox box) {
        return IntStream.rangeClosed(box.minY(), box.maxY()).boxed()
                .flatMap(y -> IntStream.rangeClosed(box.minZ(), box.maxZ()).boxed()
                        .flatMap(z -> IntStream.rangeClosed(box.minX(), box.maxX())
                                .mapToObj(x -> new BlockPos(x, y, z))));
    }
}
