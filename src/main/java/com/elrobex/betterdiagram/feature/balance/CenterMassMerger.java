/*
 * Accumulates a mass-weighted average position. reset clears it, each add sums the mass and the
 * mass times position, and finish divides that sum by the total mass into centerOfMass.
 */
package com.elrobex.betterdiagram.feature.balance;

import lombok.Getter;
import lombok.experimental.Accessors;

import org.joml.Vector3d;
import org.joml.Vector3dc;

@Getter
@Accessors(fluent = true)
public class CenterMassMerger {
    public final Vector3d weightedCenterOfMass = new Vector3d();
    public final Vector3d centerOfMass = new Vector3d();
    public double mass;

    public void reset() {
        weightedCenterOfMass.zero();
        centerOfMass.zero();
        mass = 0;
    }

    public void add(Vector3dc position, double mass) {
        this.mass += mass;
        weightedCenterOfMass.fma(mass, position);
    }

    /**
     * For example, mass 1 at x 0 and mass 3 at x 4 give a sum of 12 over 4, so x is 3.
     */
    public void finish() {
        weightedCenterOfMass.div(mass, centerOfMass);
    }
}
