/*
 * Requests certificate data for one event from EventCertificatePresenter, using the activity id
 * passed in the "key_event_activity_id" extra. registePresenter creates and returns the presenter,
 * and getBundleExtras stores the id. initViewsAndEvents then sets up the title bar with a share
 * icon and sends the request, so the presenter and the id must already be in place at that point.
 * Both result callbacks are empty, so the response changes nothing on screen.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventMyCertificateBean;
import com.pellanor.app.model.bean.api.request.RequestMyCertificateBean;
import com.pellanor.app.presenter.request.contract.EventMyCertificateContract;
import com.pellanor.app.presenter.request.presenter.EventCertificatePresenter;

import java.util.ArrayList;

public class CertificateDetailActivity extends BaseMvpActivity implements EventMyCertificateContract.View {

    private EventCertificatePresenter mPresenter;
    /**
     * Paging values sent with every request; nothing in this class changes them, so each request
     * asks for page 1 with 10 entries.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Set from the extra, defaulting to -1 when the key is absent; a -1 is then sent in the
     * request as-is.
     */
    private int mCurrentActivityId;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_certificate_detail;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventCertificatePresenter(mContext, this);
        // Returned to the base class and also kept in mPresenter, which requestEventMyCertificate
        // depends on.
        return mPresenter;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentActivityId = extras.getInt("key_event_activity_id", -1);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTvAndRightIV(R.string.mine_ceritificate, R.drawable.share_icon);
        // Sent once for each call of initViewsAndEvents, after the title bar has been set up.
        requestEventMyCertificate();
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }


    /**
     * 请求赛事证书详情信息
     */
    private void requestEventMyCertificate() {
        // Skips the request without any notice if registePresenter has not yet set mPresenter.
        if (mPresenter != null) {
            RequestMyCertificateBean bean = new RequestMyCertificateBean(pageNum, pageSize, mCurrentActivityId);
            mPresenter.requestMyEventCertificate(bean);
        }
    }

    @Override
    public void getMyCertificateSuccess(ArrayList<EventMyCertificateBean> mData) {

    }

    @Override
    public void getMyCertificateFail(String msg) {

    }
}
