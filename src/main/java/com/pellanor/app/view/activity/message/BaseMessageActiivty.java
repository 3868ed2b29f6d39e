/*
 * Gives message list screens a shared layout, presenter and paging state, while each subclass
 * supplies init() and overrides only the presenter callbacks it uses. initViewsAndEvents looks up
 * the header, refresh layout, list and loading view and then calls init(), so the getters already
 * return the views inside init. The page number and page size live here: subclasses read them when
 * building requests and move the page with pageNumPlus and resetPageNum. Every
 * MessageCenterContract callback is empty here, so a response that a subclass does not override is
 * ignored.
 */
package com.pellanor.app.view.activity.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.AppMessageListBean;
import com.pellanor.app.model.bean.message.response.MessageCommentBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackBean;
import com.pellanor.app.model.bean.message.response.MessageFeedbackListBean;
import com.pellanor.app.model.bean.message.response.MessageOfficialBean;
import com.pellanor.app.model.bean.message.response.MessagePraiseBean;
import com.pellanor.app.presenter.request.contract.message.MessageCenterContract;
import com.pellanor.app.presenter.request.presenter.message.MessageCenterPresenter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public abstract class BaseMessageActiivty extends BaseMvpActivity<MessageCenterPresenter> implements MessageCenterContract.View {
    private static final String TAG = BaseMessageActiivty.class.getSimpleName();
    private HeaderView mHeaderView;
    private SmartRefreshLayout mRefreshTool;
    private RecyclerView mContentRv;
    /**
     * Fixed page size of 10, with no setter; every paged request uses it.
     */
    private int mPageSize = 10;
    /**
     * Page counter starting at 1; subclasses test for 1 to choose between replacing and appending
     * list data.
     */
    private int mPageNum = 1;
    private LoadingStateView mLoadingView;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        findViews();
        // init runs only after findViews, because subclasses use the view getters inside it.
        init();
    }

    @Override
    protected MessageCenterPresenter registePresenter() {
        return new MessageCenterPresenter(this, this);
    }


    /**
     * Protected and overridable; an override that skips this body leaves the getters returning
     * null.
     */
    protected void findViews() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mRefreshTool = (SmartRefreshLayout) findViewById(R.id.refresh_tool);
        mContentRv = (RecyclerView) findViewById(R.id.content_rv);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        // Makes the loading view switch states over the list, so the empty and failed states are
        // shown in place of the RecyclerView.
        mLoadingView.setTargetView(mContentRv);
    }


    public LoadingStateView getLoadingView() {
        return mLoadingView;
    }

    protected HeaderView getHeaderView() {
        return mHeaderView;
    }

    protected SmartRefreshLayout getRefreshTool() {
        return mRefreshTool;
    }

    protected RecyclerView getListView() {
        return mContentRv;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public int getPageNum() {
        return mPageNum;
    }

    /**
     * Has no upper bound; subclasses decide when to advance, for example only after a page loaded.
     */
    public void pageNumPlus() {
        this.mPageNum++;
    }

    /**
     * Puts the counter back to the first page; used by pull-to-refresh.
     */
    public void resetPageNum() {
        this.mPageNum = 1;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_base_message;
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
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void requestFollowMessageSuccess(List<MessageOfficialBean.RecordsBean> data) {

    }

    @Override
    public void requestFollowMessageFail(String errorStr) {

    }

    @Override
    public void requestCommentMessageSuccess(List<MessageCommentBean> data) {

    }

    @Override
    public void requestCommentMessageFail(String errorStr) {

    }

    @Override
    public void requestPraiseMessageSuccess(List<MessagePraiseBean> data) {

    }

    @Override
    public void requestPraiseMessageFail(String errorStr) {

    }

    @Override
    public void requestMessageUnreadNumFail(String errorStr) {

    }

    @Override
    public void requestMessageUnreadNumSuccess() {

    }

    @Override
    public void requestFeedBackMessageListSuccess(MessageFeedbackListBean messageFeedbackBean) {

    }

    @Override
    public void requestFeedBackMessageListFail(String errorStr) {

    }

    @Override
    public void requestOfficialMessageSuccess(MessageOfficialBean messageOfficialBean) {

    }

    @Override
    public void requestOfficialMessageFail(String errorStr) {

    }

    @Override
    public void requestFeedBackLatestMessageSuccess(MessageFeedbackBean messageFeedbackBean) {

    }

    @Override
    public void requestFeedBackLatestMessageFail(String errorStr) {

    }

    @Override
    public void requestOfficialLatestMessageSuccess(MessageOfficialBean.RecordsBean recordsBean) {

    }

    @Override
    public void requestOfficialLatestMessageFail(String errorStr) {

    }

    @Override
    public void requestIntegralMessageSuccess(AppMessageListBean appMessageListBean) {

    }

    @Override
    public void requestIntegralMessageFail(String errorStr) {

    }

    /**
     * Called once from initViewsAndEvents after the views are found; implementations set up the
     * header, list and loading view and send the first request.
     */
    protected abstract void init();
}
