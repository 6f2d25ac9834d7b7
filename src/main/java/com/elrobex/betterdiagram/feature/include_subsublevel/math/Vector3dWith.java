/*
 * Extends the JOML double vector with one extra public slot, second, so that a value of any type
 * can travel together with a coordinate.
 */
package com.elrobex.betterdiagram.feature.include_subsublevel.math;

import java.nio.ByteBuffer;
import java.nio.DoubleBuffer;

import org.joml.Vector2dc;
import org.joml.Vector2fc;
import org.joml.Vector2ic;
import org.joml.Vector3d;
import org.joml.Vector3dc;
import org.joml.Vector3fc;
import org.joml.Vector3ic;

public class Vector3dWith<T> extends Vector3d {
    /**
     * No constructor sets this field, so it starts as null. The copying constructors copy only x,
     * y and z, even when the source is another Vector3dWith, and JOML operations leave the field
     * untouched.
     */
    public T second;

    public Vector3dWith() {
    }

    public Vector3dWith(double v) {
        super(v);
    }

    public Vector3dWith(double x, double y, double z) {
        super(x, y, z);
    }

    public Vector3dWith(Vector3fc v) {
        super(v);
    }

    public Vector3dWith(Vector3ic v) {
        super(v);
    }

    public Vector3dWith(Vector2fc v, double z) {
        super(v, z);
    }

    public Vector3dWith(Vector2ic v, double z) {
        super(v, z);
    }

    public Vector3dWith(Vector3dc v) {
        super(v);
    }

    public Vector3dWith(Vector2dc v, double z) {
        super(v, z);
    }

    public Vector3dWith(double[] xyz) {
        super(xyz);
    }

    public Vector3dWith(float[] xyz) {
        super(xyz);
    }

    public Vector3dWith(ByteBuffer buffer) {
        super(buffer);
    }

    public Vector3dWith(int index, ByteBuffer buffer) {
        super(index, buffer);
    }

    public Vector3dWith(DoubleBuffer buffer) {
        super(buffer);
    }

    public Vector3dWith(int index, DoubleBuffer buffer) {
        super(index, buffer);
    }
}
