// Stand-in for DataFixerUpper's DynamicOps, written for this project.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

/**
 * Builds and takes apart values of one serialized form T (for example NBT tags). Maps are keyed
 * by strings.
 */
public interface DynamicOps<T> {
    T createInt(int value);

    T createDouble(double value);

    T createBoolean(boolean value);

    T createString(String value);

    T createList(List<T> elements);

    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<Boolean> getBooleanValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<List<T>> getList(T input);

    DataResult<Map<String, T>> getMap(T input);

    /**
     * Rebuilds input, a value of this form, as a value of outOps' form.
     */
    <U> U convertTo(DynamicOps<U> outOps, T input);
}
