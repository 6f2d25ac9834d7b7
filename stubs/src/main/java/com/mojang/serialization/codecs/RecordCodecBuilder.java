// Stand-in for DataFixerUpper's RecordCodecBuilder, written for this project.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function3;
import com.mojang.datafixers.util.Function5;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One field of a record O: the map codec of the field's value F and the getter that reads it
 * from the record. {@code create(i -> i.group(fields...).apply(i, constructor))} joins the fields
 * into a codec that writes the record as a map, one entry (or none, for an absent optional field)
 * per field.
 */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends MapCodec<O>> builder) {
        return builder.apply(new Instance<>()).codec();
    }

    private <T> DataResult<F> decode(DynamicOps<T> ops, Map<String, T> input) {
        return codec.decode(ops, input);
    }

    private <T> DataResult<Map<String, T>> encode(O record, DynamicOps<T> ops, Map<String, T> output) {
        return codec.encode(getter.apply(record), ops, output);
    }

    /**
     * Decodes every field in order and hands the values to constructor; encodes every field's
     * value as read by its getter.
     */
    private static <O> MapCodec<O> recordCodec(List<RecordCodecBuilder<O, ?>> fields, Function<Object[], O> constructor) {
        return new MapCodec<>() {
            @Override
            public <T> DataResult<O> decode(DynamicOps<T> ops, Map<String, T> input) {
                DataResult<Object[]> result = DataResult.success(new Object[fields.size()]);
                for (int i = 0; i < fields.size(); i++) {
                    int index = i;
                    // Decoding stops at the first field that fails and returns only that field's
                    // error, unlike DataFixerUpper, whose record codecs still decode the remaining
                    // fields and join the errors of every field that fails.
                    result = result.flatMap(values -> fields.get(index).decode(ops, input).map(value -> {
                        values[index] = value;
                        return values;
                    }));
                }
                return result.map(constructor);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(O input, DynamicOps<T> ops, Map<String, T> output) {
                DataResult<Map<String, T>> result = DataResult.success(output);
                for (RecordCodecBuilder<O, ?> field : fields) {
                    // Encoding likewise stops at the first field whose encode fails, where
                    // DataFixerUpper's record encoding goes on through the other fields and
                    // gathers their errors together.
                    result = result.flatMap(map -> field.encode(input, ops, map));
                }
                return result;
            }
        };
    }

    /**
     * Only groups of two, three, five and seven fields are offered in this stub, while
     * DataFixerUpper's Instance has group overloads for one to sixteen fields.
     */
    public static final class Instance<O> {
        private Instance() {
        }

        public <T1, T2> P2<O, T1, T2> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
            return new P2<>(f1, f2);
        }

        public <T1, T2, T3> P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                    RecordCodecBuilder<O, T3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <T1, T2, T3, T4, T5> P5<O, T1, T2, T3, T4, T5> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5) {
            return new P5<>(f1, f2, f3, f4, f5);
        }

        public <T1, T2, T3, T4, T5, T6, T7> P7<O, T1, T2, T3, T4, T5, T6, T7> group(
                RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                RecordCodecBuilder<O, T7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
    }

    public record P2<O, T1, T2>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, BiFunction<T1, T2, O> function) {
            return recordCodec(List.of(f1, f2), v -> function.apply((T1) v[0], (T2) v[1]));
        }
    }

    public record P3<O, T1, T2, T3>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                    RecordCodecBuilder<O, T3> f3) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function3<T1, T2, T3, O> function) {
            return recordCodec(List.of(f1, f2, f3), v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2]));
        }
    }

    public record P5<O, T1, T2, T3, T4, T5>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                            RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                                            RecordCodecBuilder<O, T5> f5) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function5<T1, T2, T3, T4, T5, O> function) {
            return recordCodec(List.of(f1, f2, f3, f4, f5),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4]));
        }
    }

    public record P7<O, T1, T2, T3, T4, T5, T6, T7>(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2,
                                                    RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4,
                                                    RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6,
                                                    RecordCodecBuilder<O, T7> f7) {
        @SuppressWarnings("unchecked")
        public MapCodec<O> apply(Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, O> function) {
            return recordCodec(List.of(f1, f2, f3, f4, f5, f6, f7),
                    v -> function.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]));
        }
    }
}
