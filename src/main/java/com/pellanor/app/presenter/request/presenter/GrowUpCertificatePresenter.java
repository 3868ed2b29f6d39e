/*
 * Stores the context and view given to its constructor but defines no requests, so it adds nothing
 * to what RxPresenter provides; neither field is read here.
 */
package com.pellanor.app.presenter.request.presenter;

import android.content.Context;

import com.pellanor.app.presenter.request.contract.GrowUpCertificateContract;
import com.pellanor.app.presenter.rx.RxPresenter;

public class GrowUpCertificatePresenter extends RxPresenter implements GrowUpCertificateContract.Presenter {

    private Context mContext;
    private GrowUpCertificateContract.View mView;

    public GrowUpCertificatePresenter(Context context, GrowUpCertificateContract.View view) {
        mContext = context;
        mView = view;
    }

}
