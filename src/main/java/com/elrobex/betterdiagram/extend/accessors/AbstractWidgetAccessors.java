/*
 * Exposes whether a given mouse button counts as valid for clicking.
 */
package com.elrobex.betterdiagram.extend.accessors;

public interface AbstractWidgetAccessors {
    boolean bcd$isValidClickButton(int button);
}
