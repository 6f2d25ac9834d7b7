/*
 * Declares a single no-argument method, realyEndBatch, with no return value.
 */
package com.elrobex.betterdiagram.extend;

public interface BufferSourceAccessors {
    void realyEndBatch();
}
