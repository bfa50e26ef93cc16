/*
 * handle ignores both arguments and returns true for every result, null included.
 */
package com.client.mycommunity.activity.core.utils;

import android.content.Context;

import com.client.mycommunity.activity.core.model.bean.Result;

public class ResultUtil {
    public static <T> boolean handle(Context context, Result<T> result) {
        return true;
    }
}
