package com.elrobex.betterdiagram.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used for field that have initializers with side effects.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DeleteInRelease {
    /**
     * Defaults to false, so the bare annotation leaves this flag off.
     */
    boolean saveSideEffectForFieldInitialization() default false;
}
