/*
 * Holds the int constants 1 and 2, named REFRESH and LOAD_MORE, inside an annotation type.
 */
package com.client.mycommunity.activity.core.model;

public @interface UserActionEnum {
    int REFRESH = 1;
    int LOAD_MORE = 2;
}
