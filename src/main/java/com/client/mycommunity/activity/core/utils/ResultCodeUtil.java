/*
 * Splits the seven-character result codes returned by the server and tests them for success or for
 * one fixed status code.
 */
package com.client.mycommunity.activity.core.utils;

import android.support.annotation.StringDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResultCodeUtil {
    public static final String CODE_EXAMINEING = "301";
    public static final String CODE_EXAMINED = "302";

    /**
     * Source retention: only lint checks the allowed values, and nothing is enforced at run time.
     */
    @StringDef({CodeState.SUCCESS, CodeState.FAILURE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CodeState {
        String SUCCESS = "1";
        String FAILURE = "0";
    }

    public static String getDefaultCode() {
        return "00000000";
    }

    /**
     * 模块码(3位) + 状态码(1位) + 错误码(3位)
     */
    public static String[] parseCode(String str) {
        // For example "1011002" gives ["101","1","002"], and characters after the seventh are
        // ignored; null or anything shorter throws inside and returns ["000","0","000"], which
        // parseStateCode treats as failure.
        String[] ret = null;
        try {
            String num = str.substring(0, 3);
            String state = str.substring(3, 4);
            String op = str.substring(4, 7);
            ret = new String[]{num, state, op};
        } catch (Exception e) {
            ret = new String[]{"000", "0", "000"};
        }
        return ret;
    }

    public static boolean parseStateCode(String code) {
        return CodeState.SUCCESS.equals(parseCode(code)[1]);
    }

    public static boolean hasExamined(String code) {
        // Compares the whole code, not its parts, and is null-safe.
        return TextUtils.equals(code, CODE_EXAMINED);
    }
}
