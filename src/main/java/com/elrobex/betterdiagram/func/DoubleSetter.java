/*
 * Writes a primitive double into a target object of type T.
 */
package com.elrobex.betterdiagram.func;

public interface DoubleSetter<T> {
    void set(T target, double value);
}
