package com.elrobex.betterdiagram.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Used for method that will be empty in release.
 */
@Retention(RetentionPolicy.CLASS)

public @interface DebugOnly {
}
