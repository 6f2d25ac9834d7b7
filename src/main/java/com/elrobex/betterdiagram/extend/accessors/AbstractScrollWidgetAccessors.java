/*
 * Exposes a getter and a setter for a widget's scrolling flag.
 */
package com.elrobex.betterdiagram.extend.accessors;

public interface AbstractScrollWidgetAccessors {
    boolean bcd$scrolling();
    void bcd$scrolling(boolean value);
}
