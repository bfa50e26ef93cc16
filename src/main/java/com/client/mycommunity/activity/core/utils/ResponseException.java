/*
 * Unchecked exception that carries the HTTP error body alongside its message or cause;
 * getErrorBody returns the body as given, which ResponseUtil leaves null when the HTTP status was
 * 200 but the result code reported failure.
 */
package com.client.mycommunity.activity.core.utils;

import com.squareup.okhttp.ResponseBody;

public class ResponseException extends RuntimeException {

    private ResponseBody responseBody;

    public ResponseException(String detailMessage, ResponseBody responseBody) {
        super(detailMessage);
        this.responseBody = responseBody;
    }

    public ResponseException(String detailMessage, Throwable throwable, ResponseBody responseBody) {
        super(detailMessage, throwable);
        this.responseBody = responseBody;
    }

    public ResponseException(Throwable throwable, ResponseBody responseBody) {
        super(throwable);
        this.responseBody = responseBody;
    }

    public ResponseBody getErrorBody() {
        return responseBody;
    }
}
