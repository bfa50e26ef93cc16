/*
 * Matches a URI against one fixed scheme and, on a match, passes the URI's path segments to a
 * handler supplied by the caller.
 */
package com.client.mycommunity.activity.core.web;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class SchemeHandler {
    String scheme;

    /**
     * Result of the most recent parse call; false before the first call.
     */
    boolean fit = false;

    public SchemeHandler(String scheme) {
        this.scheme = scheme;
    }

    public String getScheme() {
        return this.scheme;
    }

    /**
     * http://www.baidu.com?index -> scheme : http
     * xxx://xxxx?xxxx -> 第一个xxx是scheme
     * xxx:xxxx?xxxxx -> 第一个xxx是scheme
     *
     * @return scheme是否匹配
     */
    public boolean parse(Uri uri, ParamsHandler paramsHandler) {
        if (uri == null) {
            fit = false;
            return fit;
        }

        String scheme = uri.getScheme();
        List<String> params = uri.getPathSegments();

        // TextUtils.equals is null-safe, so a URI without a scheme matches only a handler built
        // with a null scheme.
        if (!TextUtils.equals(scheme, this.scheme)) {
            fit = false;
            return fit;
        }

        fit = true;

        paramsHandler.param(params);

        return fit;
    }

    public interface ParamsHandler {
        void param(List<String> params);
    }
}
