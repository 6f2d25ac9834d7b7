/*
 * Declares a getter and setter pair for one boolean scrolling flag.
 */
package com.elrobex.betterdiagram.extend;

public interface AbstractScrollWidgetAccessors {

    boolean bcd$scrolling();

    void bcd$scrolling(boolean scrolling);
}
