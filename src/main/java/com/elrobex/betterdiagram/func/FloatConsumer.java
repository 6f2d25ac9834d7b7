/*
 * Accepts a primitive float; DUMMY is a shared implementation that does nothing.
 */
package com.elrobex.betterdiagram.func;

import org.jetbrains.annotations.Nullable;

public interface FloatConsumer {
    @Nullable
    FloatConsumer DUMMY = s -> {
    };
    void consume(float value);
}
