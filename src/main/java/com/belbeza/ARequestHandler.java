/*
 * Delivers request outcomes on the Looper this handler was created on, calling onSuccess, onFail
 * or onError with the result's flag according to the message code.
 */
package com.belbeza;

import android.os.Handler;
import android.os.Message;

public class ARequestHandler extends Handler {
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ARequestResult result = (ARequestResult) msg.obj;
        // Messages whose result has no callback are dropped.
        if (result.callback == null) {
            return;
        }
        switch (msg.what) {
            case ARequest.REQUEST_SUCCESS:
                result.callback.onSuccess(result.flag, result.result);
                break;
            case ARequest.REQUEST_FAIL:
                result.callback.onFail(result.flag, result.errMsg);
                break;
            case ARequest.REQUEST_ERROR:
                result.callback.onError(result.flag, result.errCode);
                break;
        }
    }
}
