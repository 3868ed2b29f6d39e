/*
 * Receives a request's outcome; the flag tells which request it answers.
 */
package com.belbeza;

/**
 * Outcome of an ARequest, delivered on the handler's thread with the request's flag.
 */
public interface ARequestCallback {
    void onSuccess(int flag, Object result);

    void onFail(int flag, String errMsg);

    void onError(int flag, String errCode);
}
