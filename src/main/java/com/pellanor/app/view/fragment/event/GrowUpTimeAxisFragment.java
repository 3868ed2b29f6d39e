/*
 * Shows the signed-in user's growth timeline as a paged, refreshable list, and opens a match
 * progress screen when an entry is tapped. On each resume and on pull-to-refresh, initData resets
 * to page 0 with a fresh list and asks the presenter for that page; load-more asks for the next
 * page. The presenter answers through getTimeLineSuccess, which appends the page and derives year
 * and month labels for every entry, or through getTimeLineFail, which steps the page back. When
 * the user is not logged in, no request is made and the empty state is shown instead.
 */
package com.pellanor.app.view.fragment.event;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.bean.api.request.GrowUpTimeAxisBean;
import com.pellanor.app.model.bean.event.RspSignUpTypeBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.GrowUpTimeAxisContract;
import com.pellanor.app.presenter.request.presenter.GrowUpTimeAxisPresenter;
import com.pellanor.app.view.activity.event.MatchProgressActivity;
import com.pellanor.app.view.adapter.mine.GrowUpTimeAxisAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 成长时间轴
 */

public class GrowUpTimeAxisFragment extends BaseMvpFragment<GrowUpTimeAxisContract.Presenter>
        implements View.OnClickListener, GrowUpTimeAxisContract.View {
    private static final String TAG = GrowUpCertificateFragment.class.getSimpleName();

    private RecyclerView mContentRv;
    private LoadingStateView mLoadingView;

    private GrowUpTimeAxisAdapter growUpTimeAxisAdapter;
    private List<GrowUpTimeAxisBean.Content> mList;
    private SmartRefreshLayout mRefreshTool;    //刷新组件

    /**
     * Page size sent with every timeline request; page numbers in this fragment start at 0.
     */
    private int mPageSize = 20;    //每页的条目个数
    private int mPageNum = 0;

    @Override
    protected GrowUpTimeAxisContract.Presenter registrPresenter() {
        return new GrowUpTimeAxisPresenter(getContext(), this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        initEvent();
    }

    /**
     * Views come from getView(), so this must run after the layout is inflated; initViewsAndEvents
     * calls it before initEvent, which uses mRefreshTool and mContentRv.
     */
    private void initView(){
        mRefreshTool = getView().findViewById(R.id.fml_refresh_tool);
        mLoadingView = getView().findViewById(R.id.loading_view);
        mContentRv = getView().findViewById(R.id.content_rv);
        // The loading view switches between states over the content list; its empty state shows no
        // text and the empty_message image.
        mLoadingView.setTargetView(mContentRv);
        mLoadingView.setEmptyText("");
        mLoadingView.setEmptyImg(R.drawable.empty_message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here means each return to the fragment restarts from the first page instead of
        // keeping the pages already scrolled through.
        initData();
    }

    private void initData(){
        mPageNum = 0;
        // A new list replaces the accumulated one, so the next success starts from this page
        // alone; the adapter keeps showing the old list until that success hands it the new one.
        mList = new ArrayList<>();
        if (!UserController.isLogin()){
            // Both indicators are stopped because this path is also reached from pull-to-refresh,
            // and no reply will come to stop them.
            mRefreshTool.finishRefresh();
            mRefreshTool.finishLoadMore();
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            return;
        }
        mPresenter.getTimeLine(mPageNum, mPageSize);
    }

    private void initEvent() {
        mRefreshTool.setEnableLoadMore(true);
        mRefreshTool.setEnableRefresh(true);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!UserController.isLogin()){
                    mRefreshTool.finishRefresh();
                    mRefreshTool.finishLoadMore();
                    mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
                    return;
                }
                // The page advances before the request and is rolled back on failure, so a
                // failed page is requested again on the next load-more.
                mPageNum++;
                mPresenter.getTimeLine(mPageNum, mPageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
               initData();
            }
        });

        mContentRv.setLayoutManager(new LinearLayoutManager(getView().getContext()));

        growUpTimeAxisAdapter = new GrowUpTimeAxisAdapter();
        // Builds the sign-up type bean from the entry's activityInfo join type and member limits,
        // then opens match progress for that entry's user and activity; data is cast to
        // GrowUpTimeAxisBean.Content.
        growUpTimeAxisAdapter.setItemClick((position, view, data) -> {
            GrowUpTimeAxisBean.Content growUpTimeAxisBean = (GrowUpTimeAxisBean.Content) data;
            RspSignUpTypeBean signUpTypeBean = new RspSignUpTypeBean();
            signUpTypeBean.setJoinType(growUpTimeAxisBean.getContentObject().activityInfo.joinTypeId);
            signUpTypeBean.setMaxJoinNum(growUpTimeAxisBean.getContentObject().activityInfo.maxJoinNum);
            signUpTypeBean.setMinJoinNum(growUpTimeAxisBean.getContentObject().activityInfo.minJoinNum);
            MatchProgressActivity.start(getContext(), growUpTimeAxisBean.getContentObject().userId,growUpTimeAxisBean.getContentObject().activityId, signUpTypeBean);
        });
        mContentRv.setAdapter(growUpTimeAxisAdapter);
        // Loading stays visible until the first reply sets the success or empty state.
        mLoadingView.setState(LoadingStateView.STATE_LOADING);
    }

    @Override
    public void getTimeLineSuccess(GrowUpTimeAxisBean growUpTimeAxisBean) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // The whole accumulated list is relabelled after every page, since a change of year can
        // fall across a page boundary.
        mList.addAll(growUpTimeAxisBean.getContent());
        String time = "";
        // Each time is read as "yyyy-MM-dd ...": the part before the first space is split on "-".
        // Only the first entry of each run of equal years gets a year label, and every entry gets
        // its month. For "2023-05-01 10:00", "2023-03-02 09:00", "2022-12-30 08:00" the labels are
        // 2023/05, (no year)/03, 2022/12. A date part without a "-" makes split1[1] throw.
        for (int i = 0; i < mList.size(); i++) {
            String[] split = mList.get(i).getTime().split(" ");
            String[] split1 = split[0].split("-");
            if (!TextUtils.equals(time,split1[0])){
                mList.get(i).setYyyy(split1[0]);
            }
            time = split1[0];
            mList.get(i).setMm(split1[1]);
        }
        // The adapter gets this list, so its count covers every page loaded since the last reset.
        growUpTimeAxisAdapter.setmList(mList);
        if (growUpTimeAxisAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getTimeLineFail(String message) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // The floor of 0 keeps a failed first-page request from pushing the page number negative.
        if (mPageNum > 0) {
            mPageNum--;
        }
        // Rows already shown stay visible after a failure; the empty state appears only when
        // nothing has loaded.
        if (growUpTimeAxisAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_grow_up_time_axis;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
    }

    @Override
    public void onClick(View v) {
    }
}
