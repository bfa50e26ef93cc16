/*
 * Parses a decimal int and returns defaultInt for null, empty, non-numeric or out-of-range text;
 * for example "42" gives 42, and "4x" gives the default.
 */
package com.client.mycommunity.activity.core.utils;

import android.text.TextUtils;

public class ConvertUtil {

    public static int ConvertToInt(String origin, int defaultInt) {
        int ret = defaultInt;

        try {
            if (!TextUtils.isEmpty(origin)) {
                ret = Integer.parseInt(origin);
            }
        } catch (Exception e) {
        }

        return ret;
    }


}
