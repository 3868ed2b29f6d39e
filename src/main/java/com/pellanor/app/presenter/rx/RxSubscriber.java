/*
 * Base Subscriber that turns any failure into display text. onNext forwards unchanged, onError
 * sorts the throwable into three cases, and onCompleted does nothing. Subclasses implement _onNext
 * and _onError and may override _onErrorWithCode to react to specific server codes.
 */
package com.pellanor.app.presenter.rx;

import android.content.Context;

import com.github.cytetec.library.R;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber of an API call: the result goes to _onNext, a failure to _onError with a text to
 * show (the server's msg, or a network error text). A failure the server answered with a code
 * goes to _onErrorWithCode first, which passes it on to _onError unless overridden.
 */
public abstract class RxSubscriber<T> extends Subscriber<T> {
    /**
     * Used only to look up the network error string.
     */
    private final Context mContext;

    public RxSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof RxManager.ApiException) {
            // The int code becomes a String, so 401 becomes "401", before it reaches
            // _onErrorWithCode.
            _onErrorWithCode(String.valueOf(((RxManager.ApiException) e).code), e.getMessage());
        } else if (e instanceof IOException) {
            // Timeouts and connection failures are IOExceptions, so they show the library's
            // net_err text instead of the exception message.
            _onError(mContext.getString(R.string.net_err));
        } else {
            // Anything else, a JSON binding error for example, shows its raw message, which is
            // null for an exception created without one.
            _onError(e.getMessage());
        }
    }

    @Override
    public void onCompleted() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);

    protected void _onErrorWithCode(String code, String message) {
        _onError(message);
    }
}
