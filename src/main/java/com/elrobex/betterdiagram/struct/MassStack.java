package com.elrobex.betterdiagram.struct;

import org.joml.Vector3dc;

/**
 * A stack of counterweight of the given mass at a position.
 */
public record MassStack(Vector3dc position, double mass) {
}
