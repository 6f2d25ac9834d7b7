/*
 * Pairs a getter and a setter for a double extension goal value.
 */
package com.elrobex.betterdiagram.feature.rope_data;

public interface IRopeData {
    double bcd$extension_goal();

    void bcd$extension_goal(double value);
}
