/*
 * Marks a method parameter as a translation-key argument, retained in class files but not at
 * runtime; by default a key is required, with no prefix or suffix.
 */
package com.talsanex.mcdev.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
@Documented
public @interface Translatable {
    boolean required() default true;
    boolean foldMethod() default false;
    boolean allowArbitraryArgs() default false;
    String prefix() default "";
    String suffix() default "";
}
