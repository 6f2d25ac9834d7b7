// Stand-in for DataFixerUpper's Codec, written for this project.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Turns values of type A into a serialized form T chosen by a DynamicOps, and back.
 */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }

        @Override
        public <T> DataResult<Integer> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::intValue);
        }
    };

    Codec<Double> DOUBLE = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Double input) {
            return DataResult.success(ops.createDouble(input));
        }

        @Override
        public <T> DataResult<Double> parse(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input).map(Number::doubleValue);
        }
    };

    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Boolean input) {
            return DataResult.success(ops.createBoolean(input));
        }

        @Override
        public <T> DataResult<Boolean> parse(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input);
        }
    };

    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }

        @Override
        public <T> DataResult<String> parse(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input);
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    <T> DataResult<A> parse(DynamicOps<T> ops, T input);

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, S input) {
                return self.encodeStart(ops, from.apply(input));
            }

            @Override
            public <T> DataResult<S> parse(DynamicOps<T> ops, T input) {
                return self.parse(ops, input).map(to);
            }
        };
    }

    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, List<A> input) {
                DataResult<List<T>> result = DataResult.success(new ArrayList<>(input.size()));
                for (A value : input) {
                    // Encoding ends in the first failing element's error and keeps no partial
                    // list, whereas DataFixerUpper's list codec keeps the elements that did encode
                    // as a partial result beside the error.
                    result = result.flatMap(list -> element.encodeStart(ops, value).map(encoded -> {
                        list.add(encoded);
                        return list;
                    }));
                }
                return result.map(ops::createList);
            }

            @Override
            public <T> DataResult<List<A>> parse(DynamicOps<T> ops, T input) {
                return ops.getList(input).flatMap(encodedList -> {
                    DataResult<List<A>> result = DataResult.success(new ArrayList<>(encodedList.size()));
                    for (T encoded : encodedList) {
                        // The first element that fails to decode turns the whole list into that
                        // element's error with nothing kept, unlike DataFixerUpper, whose list
                        // codec goes on through the rest and returns the decoded elements as a
                        // partial result.
                        result = result.flatMap(list -> element.parse(ops, encoded).map(value -> {
                            list.add(value);
                            return list;
                        }));
                    }
                    return result.map(Collections::unmodifiableList);
                });
            }
        };
    }

    /**
     * A required field: decoding fails when the key is missing.
     */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "No key " + name + " in " + input.keySet());
                }
                return codec.parse(ops, value);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> output) {
                return codec.encodeStart(ops, input).map(value -> {
                    output.put(name, value);
                    return output;
                });
            }
        };
    }

    /**
     * A missing key decodes as empty, and empty is not written. A key that is present must decode.
     */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                return value == null ? DataResult.success(Optional.empty()) : codec.parse(ops, value).map(Optional::of);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops, Map<String, T> output) {
                if (input.isEmpty()) {
                    return DataResult.success(output);
                }
                return codec.encodeStart(ops, input.get()).map(value -> {
                    output.put(name, value);
                    return output;
                });
            }
        };
    }

    /**
     * A missing key decodes as defaultValue, and a value equal to defaultValue is not written.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        return optionalFieldOf(name).xmap(
                value -> value.orElse(defaultValue),
                value -> Objects.equals(value, defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /**
     * A map whose keys encode to strings.
     */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Map<K, V> input) {
                DataResult<Map<String, T>> result = DataResult.success(new LinkedHashMap<>());
                for (Map.Entry<K, V> entry : input.entrySet()) {
                    result = result.flatMap(map -> keyCodec.encodeStart(ops, entry.getKey())
                            .flatMap(ops::getStringValue)
                            .flatMap(key -> valueCodec.encodeStart(ops, entry.getValue()).map(value -> {
                                map.put(key, value);
                                return map;
                            })));
                }
                return result.map(ops::createMap);
            }

            @Override
            public <T> DataResult<Map<K, V>> parse(DynamicOps<T> ops, T input) {
                return ops.getMap(input).flatMap(encodedMap -> {
                    DataResult<Map<K, V>> result = DataResult.success(new LinkedHashMap<>());
                    for (Map.Entry<String, T> entry : encodedMap.entrySet()) {
                        // Decoding stops at the first entry whose key or value fails and keeps no
                        // entries, unlike DataFixerUpper's map codec, which reads every entry and
                        // returns those that decoded as a partial result with the error.
                        result = result.flatMap(map -> keyCodec.parse(ops, ops.createString(entry.getKey()))
                                .flatMap(key -> valueCodec.parse(ops, entry.getValue()).map(value -> {
                                    map.put(key, value);
                                    return map;
                                })));
                    }
                    return result.map(Collections::unmodifiableMap);
                });
            }
        };
    }
}
