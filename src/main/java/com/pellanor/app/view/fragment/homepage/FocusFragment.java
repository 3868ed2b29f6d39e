/*
 * Shows the organizations the user follows as a paged, pull-to-refresh list and routes taps on
 * each row to activity details, organization details or a follow toggle. `initViewsAndEvents`
 * looks up the views, asks `FocusPresenter` for page 1 (five items per page), then binds
 * `LianMengBottomAdapter` and the loading listener. The presenter answers through the
 * `FocusContract.View` callbacks, which merge each page into `mFocusOrgList` and stop the
 * XRecyclerView indicators. `pageNum` is shared by the refresh, load-more and event paths.
 * `mPosition` carries a row index from a follow tap to the follow-success callback.
 */
package com.pellanor.app.view.fragment.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.NewsInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.presenter.request.contract.FocusContract;
import com.pellanor.app.presenter.request.presenter.FocusPresenter;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.homepage.MyFocusOrgActivity;
import com.pellanor.app.view.activity.homepage.OrganizationValidationActivity;
import com.pellanor.app.view.activity.homepage.SearchOrganizationActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.adapter.homepage.FocusOrgHorizontalRecyclerAdapter;
import com.pellanor.app.view.adapter.homepage.FocusRecyclerAdapter;
import com.pellanor.app.view.adapter.homepage.LianMengBottomAdapter;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.ArrayList;
import java.util.List;

public class FocusFragment extends BaseMvpFragment
        implements FocusContract.View,
        FocusOrgHorizontalRecyclerAdapter.ItemClickListener,
        FocusRecyclerAdapter.OnViewClickListener,
        RecyclerView.RecyclerListener,
        XRecyclerView.LoadingListener,
        LianMengBottomAdapter.OnBottomItemClickLinstener{

    /**
     * Set only in `registrPresenter`, so every request path checks it or depends on that method
     * having run first.
     */
    private FocusPresenter mPresent;

    private XRecyclerView mRecyclerView;

    private List<NewsInfoBean> mNewsList = new ArrayList<>();

    private List<OrganizationInfoBean2> mFocusOrgList = new ArrayList<>();

    /**
     * Row index whose follow request is in flight; -1 means none, and `focusOrganizationSuccess`
     * resets it after updating that row.
     */
    private int mPosition = -1;

    private LinearLayout iv_kong;

    private LianMengBottomAdapter lianMengBottomAdapter;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initViews();
        initData();
        initAdapter();
        initEvents();
    }

    /**
     * Both lookups go through the host activity's view tree, so these ids must already be present
     * there when `initViewsAndEvents` runs.
     */
    private void initViews() {
        mRecyclerView= (XRecyclerView) getActivity().findViewById(R.id.main_recycler_focus);
        iv_kong = (LinearLayout)getActivity().findViewById(R.id.iv_kong);
    }

    private int pageSize = 10;
    private int pageNum = 1;
    private int totalCount = 0;
    /**
     * Sends the page-1 request only if `registrPresenter` has already set `mPresent`; page size is
     * fixed at 5 here, not `pageSize`.
     */
    private void initData() {
        if (mPresent != null) {
            mPresent.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum,5));
        }
    }

    /**
     * The adapter is created over the same list instance that the success callback fills, and this
     * fragment is registered as both recycler listener and bottom-item click listener.
     */
    private void initAdapter() {
        lianMengBottomAdapter = new LianMengBottomAdapter(getContext(), mFocusOrgList);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(lianMengBottomAdapter);
        mRecyclerView.setRecyclerListener(this);
        lianMengBottomAdapter.setmOnBottomItemClickLinstener(this);
    }

    private void initEvents() {
        mRecyclerView.setLoadingListener(this);

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // Event 999 reloads from page 1, so the success handler replaces the list.
            case 999://我的关注-Activity
                pageNum = 1;
                mPresent.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum,5));

                break;

            default:

                break;
        }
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
    protected int getContentViewLayoutID() {
        return R.layout.fragment_focus;
    }

    /**
     * The presenter is kept only in `mPresent`; the base class receives null.
     */
    @Override
    protected BasePresenter registrPresenter() {
        mPresent=new FocusPresenter(getContext(),this);
        return null;
    }

    @Override
    public void getNewsSuccess(List<NewsInfoBean> newsList) {

    }

    @Override
    public void getNewsFail(String string) {

    }

    @Override
    public void getFocusOrgListSuccess(List<OrganizationInfoBean> orgList) {

    }

    /**
     * Stops both indicators because either a refresh or a load-more may have started the request.
     */
    @Override
    public void getFocusOrgListFail(String errorMsg) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();

    }

    /**
     * Page 1 replaces the list and later pages append. For example, a refresh returning 5 items
     * leaves 5, and a load-more returning 5 makes 10. A null `orgList` leaves the list unchanged,
     * but the adapter and empty view are still updated.
     */
    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> orgList) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
        if (orgList != null){
            if (pageNum == 1) {
                mFocusOrgList.clear();
            }
            mFocusOrgList.addAll(orgList);
        }

        lianMengBottomAdapter.setList(mFocusOrgList);
        lianMengBottomAdapter.notifyDataSetChanged();

        // The empty placeholder follows the merged list, so a later page that returns nothing does
        // not hide rows already shown.
        if( mFocusOrgList.size() ==0  ){
            iv_kong.setVisibility(View.VISIBLE);
        }else {
            iv_kong.setVisibility(View.GONE);
        }
    }

    @Override
    public void getMyFocusOrgListFail(String errorMsg) {
        mRecyclerView.refreshComplete();
        mRecyclerView.loadMoreComplete();
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocused) {
        // The toast text depends on the new follow state the server reports, not on which button
        // was tapped.
        if(isFocused){
            ToastUtils.toast(mContext,"成功关注校园号");
        }else {
            ToastUtils.toast(mContext,"成功取消关注校园号");
        }

        // Updates only the row recorded in `onBottomItemClick`, then clears the index so a later
        // success without a pending tap changes no row.
        if (mPosition != -1) {
            mFocusOrgList.get(mPosition).setIsfocus(isFocused);
            lianMengBottomAdapter.setList(mFocusOrgList);
            lianMengBottomAdapter.notifyDataSetChanged();
            mPosition = -1;
        }
    }

    @Override
    public void focusOrganizationFail(String errorMsg) {

    }

    @Override
    public void onFocusOrgItemClick(int position) {
        // Only a position at or past the list size opens the followed-organizations screen;
        // positions inside the list do nothing here.
        if (position >= mFocusOrgList.size()) {
            readyGo(MyFocusOrgActivity.class);
        }
    }

    @Override
    public void onJoinButtonClick(int position) {
        // Bounds check and null-entry check keep a stale position from throwing; the news item's
        // `oid` is passed under `organizationid`.
        if (position < mNewsList.size()) {
            NewsInfoBean newsInfoBean = mNewsList.get(position);
            if (newsInfoBean == null)
                return;
            Bundle bundle = new Bundle();
            bundle.putInt("organizationid", newsInfoBean.getOid());
            readyGo(OrganizationValidationActivity.class, bundle);
        }
    }

    @Override
    public void onNewsItemClick(int position) {
        // Negative positions are rejected before the upper-bound check because `List.get` would
        // throw on them.
        if (position < 0)
            return;
        if (position < mNewsList.size()) {
            NewsInfoBean newsInfoBean = mNewsList.get(position);
            if (newsInfoBean == null)
                return;
            int newsId = newsInfoBean.getNewsid();
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", newsId);
            readyGo(NewsInformationDetailActivity.class, bundle);
        }
    }

    @Override
    public void onAddItemClick(boolean isClick) {
        if (isClick) {
            readyGo(SearchOrganizationActivity.class);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder view) {

        // 在列表中，当列表项被滑出屏幕回收出，回收该item对应的视频播放器。
        if (view instanceof FocusRecyclerAdapter.OrgVideoViewHolder) {
            FocusRecyclerAdapter.OrgVideoViewHolder videoViewHolder = (FocusRecyclerAdapter.OrgVideoViewHolder) view;
            // Compares by identity with the manager's current player, so a recycled holder whose
            // player is not the active one is left alone.
            if (videoViewHolder.videoPlayer == NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer()) {
                NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success callback clear the list before adding the fresh page.
        pageNum = 1;
        if (mPresent != null) {
            mPresent.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum,5));
        }
    }

    @Override
    public void onLoadMore() {
        // The page number advances before the request, so the success callback sees `pageNum > 1`
        // and appends.
        pageNum++;
        if (mPresent != null) {
            mPresent.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum,5));
        }
    }


    @Override
    public void onBottomItemClick(View v, int p) {
        // The view id decides the action, and the row index `p` selects the organization in
        // `mFocusOrgList`.
        switch (v.getId()) {
            case R.id.ll_left://活动
                Bundle bundle = new Bundle();
                // The left half opens the row's first activity (index 0) and passes its id and
                // head image URL to the detail screen.
                int id = mFocusOrgList.get(p).getActivityInfos().get(0).getId();
                String heardURL = mFocusOrgList.get(p).getActivityInfos().get(0).getHeadUrl();
                bundle.putInt("key_event_activity_id", id);
                bundle.putString("key_event_index_image_url", heardURL);
                readyGo(EventDetailActivity.class,bundle);
                break;
            case R.id.ll_right://活动
                Bundle bundle2 = new Bundle();
                // The right half uses the second activity (index 1) in the same way as the left
                // half.
                int id2 = mFocusOrgList.get(p).getActivityInfos().get(1).getId();
                String heardURL2 = mFocusOrgList.get(p).getActivityInfos().get(1).getHeadUrl();
                bundle2.putInt("key_event_activity_id", id2);
                bundle2.putString("key_event_index_image_url", heardURL2);
                readyGo(EventDetailActivity.class,bundle2);
                break;
            // Both follow labels send the same request; the server's reply decides the new state,
            // and `mPosition` lets the callback find the row.
            case R.id.tv_wgz:
            case R.id.tv_ygz:
                mPosition = p;
                mPresent.requestFocusOrganization(new RequestOrganizationIdBean(mFocusOrgList.get(p).getOrganization().getId()));
                break;
            // Any other clicked view opens the organization's detail screen with its id.
            default://校园号
                Bundle bundle1 = new Bundle();
                bundle1.putInt("OrganizationId", mFocusOrgList.get(p).getOrganization().getId());
                readyGo(OrgDetailActivity.class,bundle1);
                break;
        }
    }
}
