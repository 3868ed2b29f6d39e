/*
 * Base presenter that tracks one view and every subscription started for it in a
 * CompositeSubscription.
 */
package com.pellanor.app.presenter.rx;

import com.pellanor.app.model.base.BasePresenter;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter base: holds the attached view and the requests started for it; detaching the view
 * unsubscribes them, so no answer reaches a closed screen.
 */
public class RxPresenter<V> implements BasePresenter<V> {
    protected V mView;
    /**
     * Created lazily on the first addSubscribe, so it stays null for presenters that never request
     * anything.
     */
    protected CompositeSubscription mCompositeSubscription;

    protected void addSubscribe(Subscription subscription) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        // Every request should pass through here, because detchView does not cancel a subscription
        // that was never added.
        mCompositeSubscription.add(subscription);
    }

    protected void unSubscribe() {
        if (mCompositeSubscription != null) {
            // An unsubscribed CompositeSubscription cancels anything added later at once, so after
            // detchView this presenter's new requests never run.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detchView() {
        // Clears only this class's mView; a subclass field with the same name is left untouched.
        mView = null;
        unSubscribe();
    }
}
