/*
 * Mutable float holder that animations write leftover ticks into.
 */
package com.elrobex.betterdiagram.util.animation;

public class AnimationUnusedTimeLeft{
    public static final AnimationUnusedTimeLeft NIL = new AnimationUnusedTimeLeft();

    public float value;
}
