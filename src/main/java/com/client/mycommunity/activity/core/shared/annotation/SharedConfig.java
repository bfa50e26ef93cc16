/*
 * Marks a preferences interface with the file name and mode that Shared passes to
 * getSharedPreferences.
 */
package com.client.mycommunity.activity.core.shared.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SharedConfig {
    String name();
    int mode();
}
