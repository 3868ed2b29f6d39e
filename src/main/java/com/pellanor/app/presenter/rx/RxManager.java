/*
 * Singleton that runs RxJava 1 API observables with work on the io thread and delivery on the main
 * thread. doSubscribe is the base path. doSubscribe1 adds a map step that unwraps HttpResult and
 * turns a failure code into ApiException, which RxSubscriber recognises, and doSubscribe3 is the
 * same as doSubscribe. Each returns the Subscription so a presenter can cancel it.
 */
package com.pellanor.app.presenter.rx;

import com.pellanor.app.presenter.bean.HttpResult;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Runs API calls on the io scheduler and delivers their results on the main thread.
 */
public class RxManager {
    private static final RxManager instance = new RxManager();

    public static RxManager getInstance() {
        return instance;
    }

    /**
     * Delivers the answer as it is.
     */
    public <T> Subscription doSubscribe(Observable<T> observable, Subscriber<T> subscriber) {
        // subscribeOn moves the network call to the io pool, and observeOn posts every onNext and
        // onError to the main thread, so subscribers may touch views.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Unwraps the HttpResult envelope: code 200 delivers res to onNext, any other code an
     * ApiException with the code and msg to onError.
     */
    public <T> Subscription doSubscribe1(Observable<HttpResult<T>> observable, Subscriber<T> subscriber) {
        // An exception thrown inside map reaches the subscriber's onError, not the caller.
        return doSubscribe(observable.map(new Func1<HttpResult<T>, T>() {
            @Override
            public T call(HttpResult<T> result) {
                // For {"code":401,"msg":"login expired"} this throws ApiException(401, "login
                // expired"), and RxSubscriber then calls _onErrorWithCode("401", "login expired").
                if (result.getCode() != HttpResult.CODE_SUCCESS) {
                    throw new ApiException(result.getCode(), result.getMsg());
                }
                // May be null when the answer had no res, and it is passed to onNext as it is.
                return result.getRes();
            }
        }), subscriber);
    }

    /**
     * For the live server, whose answers carry no envelope.
     */
    public <T> Subscription doSubscribe3(Observable<T> observable, Subscriber<T> subscriber) {
        // Identical to doSubscribe, with no envelope check, so a failure arrives only as an
        // exception.
        return doSubscribe(observable, subscriber);
    }

    /**
     * A server answer whose code is not 200.
     */
    static class ApiException extends RuntimeException {
        /**
         * Read by RxSubscriber in the same package; the class is package-private.
         */
        final int code;

        ApiException(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
