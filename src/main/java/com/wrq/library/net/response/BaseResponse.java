/*
 * Read-only envelope that every server answer is parsed into.
 */
package com.wrq.library.net.response;

/**
 * Every server answer: {"code": 200, "msg": "...", "data": ...}; code 200 is success.
 */
public class BaseResponse<T> {

    /**
     * Stays 0 when the JSON has no code, which BaseObserver treats as a failure.
     */
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
