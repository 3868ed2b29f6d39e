/*
 * Screen that shows one document in a WebView and can add it to the bookshelf through
 * ShuJiaPresenter. actionStart packs the arguments into the intent, getBundleExtras reads them
 * back with the same keys, and initViewsAndEvents sets the title, the optional join button and
 * loads the URL. The join state lives only in mIsJoin for this screen. The list callbacks from
 * ShuJiaContract are left empty because this screen never requests the list.
 */
package com.pellanor.app.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.ShuJiaListBean;
import com.pellanor.app.model.bean.api.request.ShuJiaBean;
import com.pellanor.app.presenter.request.contract.mine.ShuJiaContract;
import com.pellanor.app.presenter.request.presenter.mine.ShuJiaPresenter;

/**
 * 文件浏览：用网页控件打开资料文件；isShow 为 true 时右上角可把资料加入书架，isJoin 表示已加入
 */
public class FileDisplayActivity extends BaseMvpActivity implements ShuJiaContract.View {

    /**
     * Intent keys shared by actionStart and getBundleExtras; a renamed key must change in both.
     */
    private static final String KEY_URL = "fileUrl";
    private static final String KEY_TITLE = "title";
    private static final String KEY_DATA_ID = "dataId";
    private static final String KEY_IS_SHOW = "isShow";
    private static final String KEY_IS_JOIN = "isJoin";

    private String mFileUrl;
    private String mTitle;
    private int mDataId;
    private boolean mIsShow;
    private boolean mIsJoin;
    private ShuJiaPresenter mShuJiaPresenter;

    public static void actionStart(Context context, String fileUrl, String title, int dataId, boolean isShow) {
        // Defaults isJoin to false, so the button starts with the join label.
        actionStart(context, fileUrl, title, dataId, isShow, false);
    }

    public static void actionStart(Context context, String fileUrl, String title, int dataId, boolean isShow, boolean isJoin) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        intent.putExtra(KEY_URL, fileUrl);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_DATA_ID, dataId);
        intent.putExtra(KEY_IS_SHOW, isShow);
        intent.putExtra(KEY_IS_JOIN, isJoin);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra reads as null, 0 or false.
        mFileUrl = extras.getString(KEY_URL);
        mTitle = extras.getString(KEY_TITLE);
        mDataId = extras.getInt(KEY_DATA_ID);
        mIsShow = extras.getBoolean(KEY_IS_SHOW);
        mIsJoin = extras.getBoolean(KEY_IS_JOIN);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(mTitle);
        // With isShow false, the right-hand text view is left as the base class set it and gets no
        // click listener.
        if (mIsShow) {
            right_tv.setVisibility(View.VISIBLE);
            right_tv.setText(mIsJoin ? R.string.p3_bookshelf_joined : R.string.p3_bookshelf_join);
            // The method reference sends the click to joinBookshelf, which receives right_tv as
            // its view.
            right_tv.setOnClickListener(this::joinBookshelf);
        }
        ((WebView) findViewById(R.id.wv_file)).loadUrl(mFileUrl);
    }

    private void joinBookshelf(View view) {
        // Once joined, whether from the intent or from an earlier tap, a tap only shows a toast
        // and sends nothing.
        if (mIsJoin) {
            ToastUtils.toast(mContext, "已加入书架");
            return;
        }
        ShuJiaBean bean = new ShuJiaBean();
        bean.setDataId(mDataId);
        // Relies on mShuJiaPresenter, which only registePresenter creates.
        mShuJiaPresenter.addMyData(bean);
        // Set as soon as the request is started, not when it answers, so the check above stops a
        // second tap.
        mIsJoin = true;
        ((TextView) view).setText(R.string.p3_bookshelf_joined);
        ToastUtils.toast(mContext, "加入成功");
    }

    @Override
    protected BasePresenter registePresenter() {
        // Creates the presenter once, and later calls return the same instance.
        if (mShuJiaPresenter == null) {
            mShuJiaPresenter = new ShuJiaPresenter(mContext, this);
        }
        return mShuJiaPresenter;
    }

    /**
     * Left empty because this screen never asks for the data list.
     */
    @Override
    public void getMyDataListSuccess(ShuJiaListBean resultBean) {
    }

    @Override
    public void getMyDataListFail(String error) {
    }

    @Override
    protected int getContentViewLayoutID() {
        // The layout must hold a WebView with id wv_file, which initViewsAndEvents looks up and
        // casts.
        return R.layout.activity_file_display;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
