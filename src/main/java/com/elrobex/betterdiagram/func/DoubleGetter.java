/*
 * Reads a primitive double from an object of type T without boxing.
 */
package com.elrobex.betterdiagram.func;

public interface DoubleGetter<T> {
    double get(T value);
}
