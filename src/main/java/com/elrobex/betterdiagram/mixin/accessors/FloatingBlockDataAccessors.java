/*
 * Exposes five internal fields of FloatingBlockData through generated getters and setters: block
 * count, latest pressure scale, weighted position, outer product and total scale.
 */
package com.elrobex.betterdiagram.mixin.accessors;

import dev.ryanhcode.sable.physics.floating_block.FloatingBlockData;

import org.joml.Matrix3d;
import org.joml.Vector3d;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(FloatingBlockData.class)
public interface FloatingBlockDataAccessors {
    @Accessor("blockCount")
    int bcd$blockCount();
    @Accessor("blockCount")
    void bcd$blockCount(int value);

    @Accessor("latestPressureScale")
    double bcd$latestPressureScale();

    @Accessor("latestPressureScale")
    void bcd$latestPressureScale(double value);

    /**
     * The vector and matrix getters return the stored JOML objects themselves, so mutating a
     * returned object changes the data in place.
     */
    @Accessor("weightedPosition")
    Vector3d bcd$weightedPosition();
    @Accessor("weightedPosition") void bcd$weightedPosition(Vector3d value);

    @Accessor("outerProduct")
    Matrix3d bcd$outerProduct();
    @Accessor("outerProduct") void bcd$outerProduct(Matrix3d value);

    @Accessor("totalScale")
    double bcd$totalScale();
    @Accessor("totalScale") void bcd$totalScale(double value);
}
