// Stand-in for Veil's CodecUtil, written for this project.
package foundry.veil.api.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.joml.Matrix3d;
import org.joml.Matrix3dc;
import org.joml.Vector3d;
import org.joml.Vector3dc;

/**
 * Codecs of JOML values, each written as a list of doubles.
 */
public final class CodecUtil {
    /**
     * [x, y, z].
     */
    public static final Codec<Vector3dc> VECTOR3DC_CODEC = doubles(3,
            values -> new Vector3d(values[0], values[1], values[2]),
            vector -> new double[]{vector.x(), vector.y(), vector.z()});

    /**
     * The nine entries column by column: m00, m01, m02, m10, ... m22.
     */
    public static final Codec<Matrix3dc> MATRIX3D_CODEC = doubles(9,
            values -> new Matrix3d().set(values),
            matrix -> matrix.get(new double[9]));

    private CodecUtil() {
    }

    /**
     * A list of exactly size doubles; a list of any other length fails to decode.
     */
    private static <A> Codec<A> doubles(int size, Function<double[], A> fromArray, Function<A, double[]> toArray) {
        Codec<List<Double>> list = Codec.DOUBLE.listOf();
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input) {
                return list.encodeStart(ops, Arrays.stream(toArray.apply(input)).boxed().toList());
            }

            @Override
            public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
                return list.parse(ops, input).flatMap(boxed -> {
                    if (boxed.size() != size) {
                        return DataResult.error(() -> "Expected " + size + " numbers, got " + boxed);
                    }
                    double[] values = new double[size];
                    for (int i = 0; i < size; i++) {
                        values[i] = boxed.get(i);
                    }
                    return DataResult.success(fromArray.apply(values));
                });
            }
        };
    }
}
