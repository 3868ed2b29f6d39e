/*
 * Shows and sends comments for one live session. Event code 0 on the event bus delivers the live
 * id and interaction flag, resets paging and loads the first page. Pull-to-refresh and load-more
 * change pageNum and reload. Each successful load merges the page into mList, updates the adapter
 * and empty state, then schedules another page-1 reload 20 seconds later on mHandler, so the list
 * keeps polling while the view exists; onDestroyView removes pending reloads. Sending posts the
 * text for the current id and clears the input on success.
 */
package com.pellanor.app.view.activity.live;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.LiveCommentsBean;
import com.pellanor.app.model.bean.api.getinfo.LiveListNewBean;
import com.pellanor.app.model.bean.api.response.LiveCommentsResponse;
import com.pellanor.app.presenter.request.contract.LiveCommendContract;
import com.pellanor.app.presenter.request.presenter.LiveCommentPresenter;
import com.pellanor.app.view.adapter.live.LiveFragmentCommentAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class LiveDetailsInteractiveFragment extends BaseMvpFragment implements LiveCommendContract.View,View.OnClickListener {
    /**
     * One-based page to request; it is set back to 1 by refresh, by a new event and by each poll.
     */
    private int pageNum = 1;
    /**
     * A large page size, so a single page usually holds every comment.
     */
    private int pageSize =1000;
    private int mOrgId = 1;
    private EditText commentEdit;
    private Button commentBtn;
    private TextView mTipText;

    private LiveCommentPresenter mPresenter;
    private LoadingStateView mLoadingView;// 公共自定义无缝衔接控件
    private LiveFragmentCommentAdapter mAdapter;
    private SmartRefreshLayout mRefreshTool;
    private ArrayList<LiveCommentsBean> mList = new ArrayList<>();
    private boolean isFirst = true;
    private XRecyclerView mContentRv;
    /**
     * Read in initView to set the input state: 1 enables it and any other value disables it.
     */
    private int allowInteract = 1;// 是否允许评论 1 允许

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new LiveCommentPresenter(getContext(),this);
        // Creates a presenter but returns null, so the base class gets none; initViewsAndEvents
        // later replaces this field with a new instance.
        return null;
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_interactive;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        mPresenter = new LiveCommentPresenter(getContext(),this);
        initView();
        initListView();
    }

    private void initView() {
        commentBtn = getView().findViewById(R.id.btn_live_comment);
        commentEdit= getView().findViewById(R.id.edit_live_comment);
        mTipText = getView().findViewById(R.id.comment_tip_tv);
        if (allowInteract ==1) {
            commentEdit.setEnabled(true);
        }else {
            commentEdit.setEnabled(false);
        }

        commentBtn.setOnClickListener(this);
    }

    /**
     * 初始化列表
     */
    private void initListView() {

        // 下拉刷新上拉加载更多控件
        mRefreshTool = getView().findViewById(R.id.fragment_live_comment_rcv);
        // 公共自定义无缝衔接控件
        mLoadingView = getView().findViewById(R.id.loading_view);
        mContentRv = getView().findViewById(R.id.content_rv);
        // LoadingStateView switches between the comment list and its loading or empty displays.
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyText("");
        mLoadingView.setEmptyImg(null);
        // 设置XRTV的头部
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_interactive_heardview, null);
        // The header view sits before the comment rows inside the RecyclerView.
        mContentRv.addHeaderView(headerView);

        mRefreshTool.setEnableLoadMore(true);
        // 刷新和加载监听事件
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {// 上拉加载
                // Raised before the request; a failure lowers it again.
                pageNum ++;
                getCommentListData();
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {// 下拉刷新
                pageNum = 1;
                getCommentListData();
            }
        });

        mContentRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new LiveFragmentCommentAdapter(getContext());
        mContentRv.setAdapter(mAdapter);
        // Shows the loading state until the first response arrives.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }
    private void getCommentListData() {
            // id is 0 until an event sets it.
            mPresenter.getLiveListComment(id ,pageNum,pageSize);
    }

    /**
     * Live id taken from the event; both loading and sending use it.
     */
    private int id;
    @Override
    protected void onEventComming(EventCenter eventCenter) {
        // Only code 0 is handled, and its data is cast to the live details bean.
        if (eventCenter.getEventCode() == 0){
            LiveListNewBean.LiveListBean.LiveListDetailsBean askData = (LiveListNewBean.LiveListBean.LiveListDetailsBean) eventCenter.getData();
            id = askData.getId();
            allowInteract = askData.getAllowInteract();
            pageNum = 1;
            getCommentListData();
        }
    }

    /**
     * 获取列表数据成功
     */
    @Override
    public void getLiveListCommentSuccess(LiveCommentsResponse liveCommentsResponse) {
        List<LiveCommentsBean> mCommentList = liveCommentsResponse.getLiveCommentList().getRecords();
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Page 1 replaces the rows and later pages append them. For example, a refresh or poll
        // returning 3 records leaves exactly those 3.
        if (pageNum == 1){
            mList.clear();
        }
        if (mCommentList != null && mCommentList.size() > 0){
            mList.addAll(mCommentList);
        }

        mAdapter.updateDataList(mList);
        // Scrolls toward the end; the offset allows for the header view placed before the rows.
        mContentRv.smoothScrollToPosition(mList.size() +1);

        // The empty state is decided by the adapter's count, not by mList.
        if (mAdapter.getItemCount() == 0) {
            showOrHideTipView(true);
            mLoadingView.setEmptyText("");
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            showOrHideTipView(false);
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
        isFirst = false;
        // Every success schedules a fresh page-1 reload after 20,000 ms. The getView check stops a
        // reload that fires after the view is gone.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                // A poll resets to page 1, which replaces any pages added by load-more.
                pageNum = 1;
                getCommentListData();
            }
        }, 20000);

    }
    void showOrHideTipView(boolean showOrHide) {
        mTipText.setVisibility(showOrHide ? View.VISIBLE : View.GONE);
    }
    /**
     * 获取列表数据失败
     */
    @Override
    public void getLiveListCommentFailure(String errorMsg) {
        mRefreshTool.finishLoadMore();
        mRefreshTool.finishRefresh();
        // Rolls back a failed load-more, so a failure on page 3 returns to 2 and the next pull
        // asks for 3 again.
        if (pageNum > 1){
            pageNum --;
        }
        if (mAdapter.getItemCount() == 0) {
            showOrHideTipView(true);
            // The error text is shown only when there is nothing else to display.
            mLoadingView.setEmptyText(errorMsg);
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            showOrHideTipView(false);
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }


    @Override
    public void addCommentSuccess() {

        commentEdit.setText("");
        ToastUtils.showShort("评论发表成功，请等待后台审核！");
    }


    @Override
    public void addCommentFailure() {
        ToastUtils.showShort("评论发表失败");
    }

    /**
     * Carries the delayed polling runnables so that they can all be cancelled together.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onDestroyView() {
        // Drops every pending poll before the view is torn down.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_live_comment:
                String commentStr = commentEdit.getText().toString();
                // Empty input is not sent, but whitespace-only text is.
                if (!TextUtils.isEmpty(commentStr)){
                    mPresenter.sendComment(id,commentStr);
                }
            break;
        }
    }
}
