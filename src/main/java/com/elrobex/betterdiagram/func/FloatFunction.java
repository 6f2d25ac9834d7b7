/*
 * Maps a primitive float to a value of type T.
 */
package com.elrobex.betterdiagram.func;

public interface FloatFunction<T> {
    T apply(float value);
}
