/*
 * Kinds of physics constraint a LocalConstraint can carry, chosen from its configuration type.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.connector;

public enum ConstaintKind {
    Free, Fixed, Rotary, Generic

}
