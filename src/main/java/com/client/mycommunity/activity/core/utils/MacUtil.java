/*
 * getMac returns the same constant on every call and reads nothing.
 */
package com.client.mycommunity.activity.core.utils;

public class MacUtil {

    public static String getMac() {
        return "";
    }

}
