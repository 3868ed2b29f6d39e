/*
 * Read-only answer envelope with no setters.
 */
package com.pellanor.app.presenter.bean;

/**
 * Envelope of every API answer: {"code": int, "msg": string, "res": payload}; code 200 is success.
 */
public class HttpResult<T> {
    /**
     * RxManager.doSubscribe1 and ResponseConverterFactory both test code against this value; on
     * any other code ResponseConverterFactory drops res, so getRes() is null.
     */
    public static final int CODE_SUCCESS = 200;

    private int code;
    private String msg;
    private T res;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getRes() {
        return res;
    }
}
