/*
 * Lists live sessions, fetched in pages through LiveListPresenter and shown in a
 * SmartRefreshLayout with a LoadingStateView. Pull-to-refresh reloads page 1 and load-more asks
 * for the next page. A failed or empty later page steps pageNum back so the next load-more retries
 * it. The list type is 0, or 2 when the launching bundle asks for recommended sessions. Tapping a
 * session opens LiveDetailNewActivity at once when it has no invite code. Otherwise the user must
 * first enter the matching code in an InvitationDialog.
 */
package com.pellanor.app.view.activity.live;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.presenter.request.contract.LiveListContract;
import com.pellanor.app.presenter.request.presenter.LiveListPresenter;
import com.pellanor.app.view.adapter.live.LiveListNewAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.dialog.InvitationDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播列表界面
 */
public class LiveListNewActivity extends BaseMvpActivity<LiveListPresenter> implements LiveListContract.View, View.OnClickListener {

    /**
     * Bundle key read by getBundleExtras; a value of 2 switches the list to recommended sessions.
     */
    public static final String BUNDLE_RECOMMEND_ID = "BUNDLE_RECOMMEND_ID";

    private RecyclerView mContentRv;

    private LiveListNewAdapter mAdapter;

    private LinearLayoutManager mLinearLayoutManager;

    private LoadingStateView mLoadingView;

    private SmartRefreshLayout mRefreshTool;

    // 当前页数 默认为1
    private int pageNum = 1;

    // 直播列表类型，推荐直播时为2
    private int type = 0;

    // 直播列表
    private ArrayList<LiveListNewBean.LiveListBean.LiveListDetailsBean> mList = new ArrayList<>();

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        initView();

        initListView();

        // Called last because the response callbacks use mRefreshTool, mAdapter and mLoadingView,
        // which initListView sets up.
        initData();
    }

    /**
     * 初始化列表数据
     */
    private void initData() {
        // Sends the current page and list type; type is set from the bundle before this runs.
        mPresenter.getLiveList(pageNum, type);
    }

    /**
     * 初始化刷新跟加载列表
     */
    private void initListView() {
        mRefreshTool = findViewById(R.id.fragment_live_rcv);
        mLoadingView = findViewById(R.id.loading_view);
        mContentRv = findViewById(R.id.xrv_live_new);
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyText("没有内容");
        mLoadingView.setEmptyImg(R.drawable.empty_message);

        //监听刷新
        mRefreshTool.setEnableLoadMore(true);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advanced before the request; the failure or empty-page branches roll it back.
                pageNum++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               pageNum = 1;
                initData();
            }
        });

        mContentRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new LiveListNewAdapter();
        mContentRv.setAdapter(mAdapter);
        mContentRv.addItemDecoration(new LiveListNewAdapter.PaddingDecoration());
        // 设置初始状态
        mLoadingView.setState(LoadingStateView.STATE_LOADING);

        // 点击直播列表监听
        mAdapter.setOnItemClickListener(liveList -> {
            // The session's invite code and id decide whether the detail screen opens directly or
            // behind the code prompt.
            showInvitationDialog(liveList.getInviteCode(), liveList.getId());
        });
    }

    private void initView() {
        ImageView leftIv = (ImageView) findViewById(R.id.left_iv);
        TextView mTitleTv = (TextView) findViewById(R.id.tv_title);
        leftIv.setOnClickListener(this);
        mTitleTv.setText("直播列表");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }


    /**
     * 获取直播列表成功
     *
     * @param liveLists 直播列表数据
     */
    @Override
    public void getLiveListSuccess(List<LiveListNewBean.LiveListBean.LiveListDetailsBean> liveLists) {

        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // The list is cleared before the result is checked, so an empty refresh leaves nothing and
        // shows the empty state.
        if (pageNum == 1) {
            mList.clear();
        }
        if (liveLists != null && liveLists.size() > 0) {
            mList.addAll(liveLists);
        } else if (pageNum > 1) {
            pageNum--;
        }

        // The adapter always receives the whole accumulated list, not just the new page.
        mAdapter.updateDataList(mList);

        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText("没有内容");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    /**
     * 获取直播列表失败
     *
     * @param msg 失败返回信息
     */
    @Override
    public void getLiveListFailure(String msg) {
        ToastUtils.showShort(msg);
        // Keeps pageNum matching the last page actually loaded, so a retry requests the same page.
        if (pageNum > 1) {
            pageNum--;
        }

        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();

        // Only an empty list shows the error text; items already loaded stay visible after a
        // failed load-more.
        if (mAdapter.getItemCount() == 0) {
            mLoadingView.setEmptyText(msg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getInt returns 0 when the key is absent, so type stays 0 unless the value is exactly 2.
        int recomType = extras.getInt(BUNDLE_RECOMMEND_ID);
        if (!TextUtils.isEmpty(String.valueOf(recomType))) {
            if (recomType == 2) {
                type = 2;
            }
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_new_list;
    }

    @Override
    protected TransitionMode getOverridePendingTransitionMode() {
        return TransitionMode.BOTTOM;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected LiveListPresenter registePresenter() {
        return new LiveListPresenter(this,this);
    }

    @Override
    protected int getStateBarStyle() {
        // Picks the base class's white status bar style.
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * 显示邀请码弹出框
     */
    private void showInvitationDialog(final String invitationCode, final int id) {

        // Sessions without an invite code open directly, passing the id under "BUNDLE_KEY_ID".
        if (TextUtils.isEmpty(invitationCode)) {
            Bundle mBundle = new Bundle();
            mBundle.putInt("BUNDLE_KEY_ID", id);
            readyGo(LiveDetailNewActivity.class, mBundle);
            return;
        }

        InvitationDialog mDialog = new InvitationDialog(this, value -> {
            // The typed value must equal the invite code exactly (case-sensitive); any mismatch
            // only shows a toast and does not open the detail screen.
            if (value.equals(invitationCode)) {
                Bundle mBundle = new Bundle();
                mBundle.putInt("BUNDLE_KEY_ID", id);
                readyGo(LiveDetailNewActivity.class, mBundle);
            } else {
                ToastUtils.showShort("请输入正确的验证码！");
            }
        });
        mDialog.show();
    }

}
