/*
 * Callback pair for an asynchronous result: typed data on success, a message on failure.
 */
package com.pellanor.app.common;

public interface NetCallBack<T> {
    //成功的返回
    void onSuccess(T data);

    //失败的返回
    void onFail(String msg);
}
