/*
 * Public-field record that a ParseData fills in and that carries the outcome back to the callback.
 */
package com.belbeza;

/**
 * What a request came to; status is ARequest.REQUEST_SUCCESS, REQUEST_FAIL or REQUEST_ERROR.
 */
public class ARequestResult {
    public int flag;
    public ARequestCallback callback;
    public int status;
    public Object result;
    public String errMsg;
    public String errCode;
}
