/*
 * Maps a value of type T to a primitive float.
 */
package com.elrobex.betterdiagram.func;

public interface ToFloatFunction<T> {
    float apply(T actor);
}
