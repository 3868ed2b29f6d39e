/*
 * Shows an organizations page with three parts: a horizontal strip of hot organizations, a row of
 * category labels, and a vertical list of organizations with their content for the selected label.
 * Requests go through OrganizationPagePresenter, and results come back through the contract
 * callbacks below. The label list must load first, because its success callback picks a label and
 * then asks for that label's first content page. Content pages are cached per label id in
 * SparseArrays, together with each label's paging cursor. A label tag recorded at request time
 * lets late responses be matched to the label that is still selected.
 */
package com.pellanor.app.view.fragment.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.OrgContentsBean;
import com.pellanor.app.model.bean.api.request.OrgLabelBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.ActivityDetailActivity;
import com.pellanor.app.view.activity.event.EventDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.homepage.InOrganizationActivity;
import com.pellanor.app.view.activity.homepage.OrganizationAllListActivity;
import com.pellanor.app.view.activity.news.NewsInformationDetailActivity;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.homepage.LianMengGuanZhuAdapter;
import com.pellanor.app.view.adapter.homepage.LianMengWithContentAdapter;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.pellanor.app.view.widgets.customview.RecyclerScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's view contract and the click callbacks of both adapters and the label
 * adapter, so every request result and user action returns to this one object.
 */
public class OrganizationPageFXTSFragment extends BaseMvpFragment implements LianMengGuanZhuAdapter.OnGuanZhuItemClickLinstener, OrganizationPageContract.View, LianMengWithContentAdapter.OnBottomItemClickLinstener, View.OnClickListener, GeneralLabelAdapter.OnLabelSelectedListener {

    private RecyclerView mLabelListView;                //标签RecyclerView
    private GeneralLabelAdapter mLabelListAdapter;  //标签适配器
    private LianMengGuanZhuAdapter lianMengGuanZhuAdapter;
    private LianMengWithContentAdapter mLianMengWithContentAdapter;
    private OrganizationPagePresenter mPresenter;
    private LottieAnimationView iv_tjrz;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView rv_three_lianmeng;
    /**
     * Index in the current content list of the item whose follow request is in flight; the success
     * callback resets it to -1.
     */
    private int mPosition;
    /**
     * Paging cursor for the selected label's content: 0 asks for the first page, and afterwards it
     * holds the lastRow value returned by the server.
     */
    private int mContentLastRow;        //内容页码
    /**
     * key标签id
     * value 内容list
     */
    private SparseArray<List<LianMengWithContentBean.DataBean>> mContentSa = new SparseArray<>();
    /**
     * key标签id
     * value 内容lastRow
     */
    private SparseArray<Integer> mLabelContentLastRowSp = new SparseArray<>();
    /**
     * The same list object is given to lianMengGuanZhuAdapter and is used by onGuanZhuItemClick,
     * so it is cleared and refilled in place rather than replaced.
     */
    private List<OrganizationInfoBean> mOrganizationList = new ArrayList<>();
    /**
     * Stays -1 until the first label list arrives; it keeps its value when labels are reloaded.
     */
    private int mCurrentLabelId = -1;               //当前标签id
    /**
     * Label that was selected when a follow request was sent, so its result updates that label's
     * cached list even if the user has switched labels since.
     */
    private int mFocusLabelId = -1;                 //关注请求所属标签id
    /**
     * Label tag of the latest content request; getOrganizationWithContentListSuccess applies a
     * response only while this equals mCurrentLabelId.
     */
    private int mContentLabelId = -1;               //内容请求所属标签id
    private LoadingStateView mLoadingView;

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        iv_tjrz = getView().findViewById(R.id.iv_tjrz);
        RecyclerView rv_two_lianmeng = (RecyclerView) getView().findViewById(R.id.rv_two_lianmeng1);
        rv_three_lianmeng = (RecyclerView) getView().findViewById(R.id.rv_three_lianmeng1);
        TextView tv_lookmore = getView().findViewById(R.id.tv_lookmore1);
        mRefreshLayout = getView().findViewById(R.id.org_refresh_tool);
        // Load-more is switched off, so only pull-to-refresh drives this layout.
        mRefreshLayout.setEnableLoadMore(false);

        iv_tjrz.setOnClickListener(view -> {
            readyGo(InOrganizationActivity.class);
        });

        lianMengGuanZhuAdapter = new LianMengGuanZhuAdapter(requireContext(),mOrganizationList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_two_lianmeng.setLayoutManager(layoutManager);
        rv_two_lianmeng.setAdapter(lianMengGuanZhuAdapter);
        rv_two_lianmeng.addItemDecoration(new LianMengGuanZhuAdapter.SpacesItemDecoration());
        lianMengGuanZhuAdapter.setmOnGuanzhuItemClickLinstener(this);
        tv_lookmore.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(requireContext(), OrganizationAllListActivity.class);
            intent.putExtra("page_babel", 0);
            requireContext().startActivity(intent);
        });
        // mCurrentLabelId is still -1 here, so the cache lookup returns null and the adapter
        // starts with no list until content arrives.
        mLianMengWithContentAdapter = new LianMengWithContentAdapter(requireContext(), mContentSa.get(mCurrentLabelId));
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(requireContext());
        rv_three_lianmeng.setLayoutManager(layoutManager2);
        rv_three_lianmeng.setAdapter(mLianMengWithContentAdapter);
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets the content cursor and reloads the hot list (page 1, size 10,
                // type 0) and the labels; the label success callback then fetches the first
                // content page again.
                mContentLastRow = 0;
                PageNumAndSizeBean bean = new PageNumAndSizeBean();
                bean.setPagenum(1);
                bean.setPagesize(10);
                bean.setType(0);
                mPresenter.getHotOrgList(bean);
                mPresenter.getOrganizationLableList(new OrgLabelBean(1));
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                    // Tags the request with the current label before sending it, so the response
                    // can be checked against the selection.
                    mContentLabelId = mCurrentLabelId;
                    mPresenter.requestOrganizationWithContentsList(new OrgContentsBean(mContentLastRow, String.valueOf(mCurrentLabelId)));
            }
        });
        mLianMengWithContentAdapter.setmOnBottomItemClickLinstener(this);
        // Initial load: labels, with content chained after them, plus the hot organization strip.
        mPresenter.getOrganizationLableList(new OrgLabelBean(1));
        PageNumAndSizeBean bean = new PageNumAndSizeBean();
        bean.setPagenum(1);
        bean.setPagesize(10);
        bean.setType(0);
        mPresenter.getHotOrgList(bean);

        RecyclerScrollView recyclerScrollView = (RecyclerScrollView) getView().findViewById(R.id.rsv);
        // The scroll-to-bottom listener is registered with an empty body, so reaching the bottom
        // loads nothing.
        recyclerScrollView.onScrollViewScrollToBottom(new RecyclerScrollView.OnScrollBottomListener() {

            @Override
            public void scrollToBottom() {

            }
        });

        mLabelListView = (RecyclerView) getView().findViewById(R.id.rc_label);
        mLabelListAdapter = new GeneralLabelAdapter(mLabelListView);
        mLabelListAdapter.setLabelSelectedListener(this);
        mLabelListView.setLayoutManager(mLabelListAdapter.getDefaultLayoutManager(requireContext()));
        mLabelListView.setAdapter(mLabelListAdapter);

        mLoadingView = (LoadingStateView) getView().findViewById(R.id.loading_view);
        // The loading view's states (loading, empty, success) apply to the content list.
        mLoadingView.setTargetView(rv_three_lianmeng);
    }

    @Override
    protected BasePresenter registrPresenter() {
        mPresenter = new OrganizationPagePresenter(getContext(), this);
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_organization_fxts;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onEventComming(EventCenter center) {
        // An event with code 999 triggers the same label and hot list reload that runs at startup.
        if(center.getEventCode() == 999){
            mPresenter.getOrganizationLableList(new OrgLabelBean(1));
            PageNumAndSizeBean bean = new PageNumAndSizeBean();
            bean.setPagenum(1);
            bean.setPagesize(10);
            bean.setType(0);
            mPresenter.getHotOrgList(bean);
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
    public void onGuanZhuItemClick(int position) {
        Bundle bundle = new Bundle();
        // The position indexes mOrganizationList, the list the strip adapter displays.
        bundle.putInt("OrganizationId", mOrganizationList.get(position).getOrganization().getId());
        readyGo(OrgDetailActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void focusOrganizationSuccess(Boolean data) {
        // The -1 guard means a success that arrives without a pending click changes nothing.
        if (mPosition != -1) {
            // Updates the item in the cache of the label that was active when the follow was sent,
            // then redisplays the current label's list, which may be a different one.
            mContentSa.get(mFocusLabelId).get(mPosition).setIsfocus(data);
            mLianMengWithContentAdapter.setList(mContentSa.get(mCurrentLabelId));
            mLianMengWithContentAdapter.notifyDataSetChanged();
            mPosition = -1;
        }
    }

    @Override
    public void focusOrganizationFail(String msg) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOrganizationLableListFail(String msg) {
        mRefreshLayout.finishRefresh();
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> data) {
        // A null label list is ignored, and no content request follows.
        if (data != null) {
            List<GeneralLabelAdapter.Label> labels = new ArrayList<>();
            for (ZuZhiTypeBean bean : data) {
                String title = bean.getTitle();
                int id = bean.getId();
                labels.add(new GeneralLabelAdapter.Label(title, id));
            }
            mLabelListAdapter.setLabels(labels);
            // Keeps a label chosen earlier across reloads; only on the first load does it default
            // to the first label returned.
            if (mCurrentLabelId == -1) {
                mCurrentLabelId = labels.get(0).id;
            }
            // Every label reload restarts content at the first page for the current label.
            mContentLastRow = 0;
            mContentLabelId = mCurrentLabelId;
            mPresenter.requestOrganizationWithContentsList(new OrgContentsBean(mContentLastRow, String.valueOf(mCurrentLabelId)));
        }
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> data) {
    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> data) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> data) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> data) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean data) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        // Both refresh and load-more spinners are stopped first, whatever the outcome. For
        // example, if label 3 is requested and the user then switches to label 5, which is already
        // cached, the tag stays 3, so the late response for label 3 is dropped.
        if (data != null && mContentLabelId == mCurrentLabelId) {
            if(!data.getData().isEmpty()){
                // A cursor of 0 means this is the first page, so the cache is replaced with a copy
                // of the data; otherwise the page is appended to the existing cached list.
                if (mContentLastRow==0){
                    mContentSa.put(mCurrentLabelId, new ArrayList<>(data.getData()));
                }else{
                    mContentSa.get(mCurrentLabelId).addAll(data.getData());
                }
                mLianMengWithContentAdapter.setList(mContentSa.get(mCurrentLabelId));
                mLianMengWithContentAdapter.notifyDataSetChanged();
            }else{
                Toast.makeText(requireContext(), "没有更多内容了~", Toast.LENGTH_SHORT).show();
            }
            // The returned cursor is stored even when the page is empty, and it is saved per label
            // so that switching back resumes from it.
            mContentLastRow = data.getLastRow();
            //更新标签对应的内容页码
            mLabelContentLastRowSp.put(mCurrentLabelId, mContentLastRow);
        }
        // Checked even for dropped responses, so the empty state follows whatever the adapter
        // currently shows.
        if (mLianMengWithContentAdapter.getItemCount() == 0) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            mLoadingView.setEmptyText("没有相关内容");
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }





    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> data) {
        // The hot list replaces the previous contents of the shared list.
        mOrganizationList.clear();
        mOrganizationList.addAll(data);
        lianMengGuanZhuAdapter.setList(mOrganizationList);
        lianMengGuanZhuAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();
        // An error shows the empty state with the server message only when the current label has
        // nothing cached; otherwise the cached content stays visible.
        if (mContentSa.get(mCurrentLabelId) == null) {
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
            mLoadingView.setEmptyText(msg);
        } else {
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean data) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean data) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> data) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> data) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean data) {

    }

    /**
     * 底部item点击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void onBottomItemClick(View v, int position) {
        // Dispatches on the clicked child view: follow buttons, the left or right content card, or
        // anything else, which opens the organization.
        switch (v.getId()) {
            case R.id.tv_wgz:
            case R.id.tv_ygz:
                // Following requires a logged-in user; otherwise the login prompt is shown and no
                // request is sent.
                if (!UserController.isLogin()) {
                    showGoLogin();
                    return;
                }
                List<LianMengWithContentBean.DataBean> rvData = mContentSa.get(mCurrentLabelId);
                if (rvData != null) {
                    // Records the position and label so focusOrganizationSuccess can update the
                    // right cached item.
                    mPosition = position;
                    mFocusLabelId = mCurrentLabelId;
                    mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(rvData.get(position).getOrganizationId()));
                }
                break;
            case R.id.ll_left:
                List<LianMengWithContentBean.DataBean> rvmData = mContentSa.get(mCurrentLabelId);
                if (rvmData != null) {
                    // The index expression always evaluates to 0, so the left card opens the
                    // organization's first content entry.
                    LianMengWithContentBean.DataBean.ContentsBean contentsBean = rvmData.get(position).getContents().get(position - position);
                    gotoDetail(contentsBean);
                }
                break;
            //组织内容布局右
            case R.id.ll_right:
                List<LianMengWithContentBean.DataBean> rvmData2 = mContentSa.get(mCurrentLabelId);
                if (rvmData2 != null) {
                    // The index expression always evaluates to 1, so the right card opens the
                    // second content entry.
                    LianMengWithContentBean.DataBean.ContentsBean contentsBean = rvmData2.get(position).getContents().get(position - position + 1);
                    gotoDetail(contentsBean);
                }
                break;
            default:
                List<LianMengWithContentBean.DataBean> rvmData3 = mContentSa.get(mCurrentLabelId);
                if (rvmData3 != null) {
                    // Any other clicked view opens the organization detail screen for the
                    // organization at that position.
                    Bundle bundle = new Bundle();
                    bundle.putInt("OrganizationId", rvmData3.get(position).getOrganizationId());
                    readyGo(OrgDetailActivity2.class, bundle);
                }
                break;
        }

    }

    private void gotoDetail(LianMengWithContentBean.DataBean.ContentsBean data) {
        // Chooses the detail screen by content type: 1 news, 2 course, 3 event, 4 activity, which
        // also passes the image URL; any other type opens nothing.
        int type = data.getContentType();
        int id = data.getId();
        //新闻
        if (type == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("news_id", id);
            readyGo(NewsInformationDetailActivity.class, bundle);
        } else if (type == 2) {
            // Course details are started with an explicit Intent and an extra rather than through
            // readyGo with a Bundle.
            Intent intent = new Intent(getActivity(), ClassDetailActivity2.class);
            intent.putExtra("key_school_course_id", id);
            startActivity(intent);
        }
        //活动
        else if (type == 3) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", id);
            readyGo(EventDetailActivity.class, bundle);
        }
        else if (type == 4) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_event_activity_id", id);
            bundle.putString("key_event_index_image_url", data.getImage());
            readyGo(ActivityDetailActivity.class, bundle);
        }
    }

    @Override
    public void onClick(View view) {
        // The only case has an empty body, so a click routed here does nothing; the look-more
        // action is handled by the lambda set in initViewsAndEvents.
        switch (view.getId()) {
            case R.id.tv_lookmore1:

                break;
        }
    }

    /**
     * 标签点击
     *
     * @param position
     * @param id
     */
    @Override
    public void onLabelSelected(int position, int id) {
        mCurrentLabelId = id;
        // Restores the cursor saved for this label, or 0 if none was saved; id and mCurrentLabelId
        // are equal at this point.
        mContentLastRow = mLabelContentLastRowSp.get(id) == null ? 0 : mLabelContentLastRowSp.get(mCurrentLabelId);
        // An uncached label shows the loading state and fetches its first page. A cached label is
        // shown straight from the cache with no request, which leaves mContentLabelId unchanged.
        if (mContentSa.get(mCurrentLabelId) == null) {
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            mContentLastRow = 0;
            mContentLabelId = mCurrentLabelId;
            mPresenter.requestOrganizationWithContentsList(new OrgContentsBean(mContentLastRow, String.valueOf(id)));
        } else {
            mLianMengWithContentAdapter.setList(mContentSa.get(mCurrentLabelId));
            mLianMengWithContentAdapter.notifyDataSetChanged();
        }
        // Each label switch scrolls the content list back to its top.
        rv_three_lianmeng.scrollToPosition(0);
    }
}
