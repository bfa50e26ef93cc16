package com.client.mycommunity.activity.core.model.bean;

/**
 * Response envelope parsed by Gson. The code is a 7-character string read by ResultCodeUtil (its
 * 4th character "1" means success); data is the payload and may be null.
 */
public class Result<T> {
    private String code;
    private String message;
    private T data;
    /**
     * Debug value the server may echo (the captcha of a register request). Printed only.
     */
    public String test;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
