/*
 * Default values for a GET returning Set; if omitted, the default is an empty set, and duplicate
 * values collapse.
 */
package com.client.mycommunity.activity.core.shared.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SharedDefaultStringSet {
    String[] value() default {};
}
