package com.elrobex.betterdiagram.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used for types that will be empty in release.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface EmptyInRelease {
}
