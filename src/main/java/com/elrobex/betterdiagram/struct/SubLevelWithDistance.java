/*
 * Pairs a Sable sub-level with a distance in one immutable record.
 */
package com.elrobex.betterdiagram.struct;

import dev.ryanhcode.sable.sublevel.SubLevel;

public record SubLevelWithDistance(SubLevel subLevel, double distance) {
}
