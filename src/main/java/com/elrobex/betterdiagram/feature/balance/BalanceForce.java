/*
 * Holds a balance point: its position, the mass acting there, and whether only gravity
 * contributed.
 */
package com.elrobex.betterdiagram.feature.balance;

import org.joml.Vector3dc;

public record BalanceForce(Vector3dc displacement, double mass, boolean justGravity) {
}
