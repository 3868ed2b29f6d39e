/*
 * Shows the organizations the user follows in a pull-to-refresh XRecyclerView. A row can open the
 * organization's detail screen or toggle its follow state. initViewsAndEvents wires the list and
 * asks OrganizationPagePresenter for page 1, and onRefresh and onLoadMore move pageNum and ask
 * again. getMyFocusOrgListSuccess2 merges each page into AllOrganizationList, and
 * getMyFocusOrgListFail moves pageNum back. A second adapter and list, filled by
 * getMyFocusOrgListSuccess3, can take over the same RecyclerView, and clicks are resolved by
 * position against these lists, so each list must match what its adapter shows.
 */
package com.pellanor.app.view.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.eventbus.EventCenter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean;
import com.pellanor.app.model.bean.api.getinfo.FocusUserInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean3;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.activity.mine.TuiJianListActivity;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter2;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuXXhaoFragment extends BaseMvpFragment implements OrganizationPageContract.View, XRecyclerView.LoadingListener,
        OnItemClickListener, MyFocusContract.View,View.OnClickListener {
    /**
     * Backing list for oAdapter; it grows page by page in getMyFocusOrgListSuccess2, and both
     * click handlers index it by position.
     */
    private List<OrganizationInfoBean2> AllOrganizationList = new ArrayList<>();
    private OrganizationAllListAdapter oAdapter;
    /**
     * Backing list for oAdapter2, replaced as a whole on each getMyFocusOrgListSuccess3;
     * onItemClick reads it only while AllOrganizationList is empty.
     */
    private List<OrganizationInfoBean3.RecordsBean> AllOrganizationList2 = new ArrayList<>();
    private OrganizationAllListAdapter2 oAdapter2;
    /**
     * One-based page number sent with every list request of size 10; the value 1 makes the next
     * result replace the list rather than append to it.
     */
    private int pageNum = 1;
    private XRecyclerView xrv_xxh;
    private OrganizationPagePresenter mPresenter;
    private MyFocusPresenter myFocusPresenter;
    private TextView mEmptyTitleView;
    private View mEmptyView;
    private LinearLayout ll_kong_list;

    public MyGuanZhuXXhaoFragment() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guanzhu_xxhao_list;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }


    @Override
    protected void onEventComming(EventCenter eventCenter) {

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
    protected View getLoadingTargetView() {
        return null;
    }

    /**
     * Both presenters are created here and none is handed back to the base class;
     * initViewsAndEvents calls mPresenter, so this must have run before it.
     */
    @Override
    protected BasePresenter registrPresenter() {
        myFocusPresenter = new MyFocusPresenter(mContext, this);
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The empty view comes from this fragment's own layout, but the list, ll_kong_list and the
        // look-more button below are looked up in the host activity's views, so those ids must
        // exist there when this runs.
        mEmptyView = getView().findViewById(R.id.empty_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title);
        xrv_xxh = getActivity().findViewById(R.id.xrv_xxh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        oAdapter = new OrganizationAllListAdapter(mContext);
        xrv_xxh.setLayoutManager(layoutManager);
        xrv_xxh.setLoadingListener(this);

        // Handles clicks from oAdapter: a tap on the whole card opens the detail screen with the
        // organization id, and the follow button sends the follow request and flips the row's
        // isfocus flag at once, without waiting for a reply.
        oAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View mView, int position) {
                switch (mView.getId()) {
                    case R.id.org_profile_card://整个item
                        Bundle bundle = new Bundle();
                        bundle.putInt("OrganizationId", AllOrganizationList.get(position).getOrganization().getId());
                        readyGo(OrgDetailActivity2.class, bundle);
                        break;
                    case R.id.btn_follow://关注
                        int id = AllOrganizationList.get(position).getOrganization().getId();
                        mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                        // focusOrganizationSuccess and focusOrganizationFail leave the row as it
                        // is, so this local flip is the only place the shown follow state changes.
                        AllOrganizationList.get(position).setIsfocus(!AllOrganizationList.get(position).isIsfocus());
                        oAdapter.setList(AllOrganizationList);
                        oAdapter.notifyDataSetChanged();

                        break;
                }
            }
        });

        // oAdapter2 reports its clicks to this fragment's own onItemClick rather than to an inline
        // listener.
        oAdapter2 = new OrganizationAllListAdapter2(mContext);
        oAdapter2.setOnItemClickListener(this);

        xrv_xxh.addItemDecoration(new OrganizationAllListAdapter.Decoration());
        ll_kong_list = getActivity().findViewById(R.id.ll_kong_list);
        // First load asks for page 1 with size 10 and an empty third argument; oAdapter is
        // attached only when the reply arrives.
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum, 10, ""));
        TextView tv_look_more = getActivity().findViewById(R.id.tv_look_more);
        tv_look_more.setOnClickListener(this);
    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> mList) {

    }

    @Override
    public void getHotOrgListFail(String mError) {

    }


    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> mList) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> mList) {

    }

    @Override
    public void getOrganizationListFail(String mError) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> mList) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> mList) {
        // Both spinners are stopped first, so the list leaves its refreshing or loading state
        // whatever the reply holds.
        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        // A null reply leaves the list untouched; only the empty-view check below still runs.
        if (mList != null) {
            //pageNum如果是第一页，说明就刷新了
            if (pageNum == 1) {
                AllOrganizationList.clear();
                AllOrganizationList.addAll(mList);
            } else {
                // Later pages append: page 1 with 10 rows, then page 2 with 4 rows, leaves 14
                // rows.
                AllOrganizationList.addAll(mList);
            }
            // An empty list turns off both pull-to-refresh and load-more, so the user cannot start
            // another request from this list until a later reply finds rows and turns them back
            // on.
            if (AllOrganizationList.size() == 0) {
                xrv_xxh.setPullRefreshEnabled(false);
                xrv_xxh.setLoadingMoreEnabled(false);
                ll_kong_list.setVisibility(View.GONE);
            } else {
                xrv_xxh.setPullRefreshEnabled(true);
                xrv_xxh.setLoadingMoreEnabled(true);
                ll_kong_list.setVisibility(View.GONE);
            }
            oAdapter.setList(AllOrganizationList);
            // hasObservers is false until the adapter is attached to a RecyclerView, and
            // setAdapter detaches the adapter it replaces, so this reattaches oAdapter after
            // getMyFocusOrgListSuccess3 has swapped in oAdapter2.
            if (!oAdapter.hasObservers()) {
                xrv_xxh.setAdapter(oAdapter);
                oAdapter.notifyDataSetChanged();
            } else {
                oAdapter.notifyDataSetChanged();
            }
        }
        // The empty view follows the adapter's own item count, so it is updated even when mList
        // was null.
        if (oAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }



    }

    @Override
    public void getMyFocusOrgListFail(String mError) {
        // pageNum never drops below 1: a failed load of page 3 returns it to 2, and a failed
        // refresh at page 1 stays at 1.
        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {

    }

    @Override
    public void focusOrganizationFail(String mError) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> mList) {

    }

    @Override
    public void getOrganizationLableListFail(String mError) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> mList) {

    }

    @Override
    public void getOrganizationDetailTagFail(String mError) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean mBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String mError) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean mBean) {

    }

    @Override
    public void getTuiJianEventListFail(String mError) {

    }


    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> mList) {

    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 mList) {

    }

    @Override
    public void getMyFocusUserListFail(String mError) {

    }

    @Override
    public void getTuiJianUserListFail(String mError) {

    }

    @Override
    public void getFocusUserSuccess(boolean isSuccess) {

    }

    @Override
    public void getFocusUserFail(String mError) {

    }


    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean mBean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String mError) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean mBean) {

    }

    @Override
    public void getCurrentOrgFail(String mError) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> mList) {

    }

    @Override
    public void requestCityListFail(String mError) {

    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum, 10, ""));

    }

    @Override
    public void onLoadMore() {
        // pageNum is moved forward before the request and is moved back on failure, so a failed
        // load-more requests that page again on the next attempt.
        pageNum = pageNum + 1;
        mPresenter.requestMyFocusOrgList2(new PageNumAndSizeBean(pageNum, 10, ""));
    }


    /**
     * Serves clicks from oAdapter2. The list is chosen by whether AllOrganizationList has rows,
     * not by which adapter sent the click. With rows there, position indexes AllOrganizationList;
     * otherwise it indexes AllOrganizationList2 and uses the record's own id.
     */
    @Override
    public void onItemClick(View mView, int position) {
        switch (mView.getId()) {
            case R.id.org_profile_card:
                if (AllOrganizationList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("OrganizationId", AllOrganizationList.get(position).getOrganization().getId());
                    readyGo(OrgDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("OrganizationId", AllOrganizationList2.get(position).getId());
                    readyGo(OrgDetailActivity2.class, bundle);
                }
                break;
            // This handler listens to tv_gz, while the oAdapter listener above listens to
            // btn_follow; each flips the chosen row's flag locally (setIsfocus or setFoucs) and
            // redraws that list's adapter.
            case R.id.tv_gz://关注
                if (AllOrganizationList.size() > 0) {
                    int id = AllOrganizationList.get(position).getOrganization().getId();
                    mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                    AllOrganizationList.get(position).setIsfocus(!AllOrganizationList.get(position).isIsfocus());
                    oAdapter.setList(AllOrganizationList);
                    oAdapter.notifyDataSetChanged();
                } else {
                    int id = AllOrganizationList2.get(position).getId();
                    mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                    AllOrganizationList2.get(position).setFoucs(!AllOrganizationList2.get(position).isFoucs());
                    oAdapter2.setList(AllOrganizationList2);
                    oAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 mBean) {
        // Unlike the paged callback, this one always empties AllOrganizationList2 and refills it
        // from the bean's records, so pageNum has no effect here.
        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        AllOrganizationList2.clear();
        // Attaching oAdapter2 replaces whatever adapter the list held, oAdapter included.
        if (!oAdapter2.hasObservers()) {
            xrv_xxh.setAdapter(oAdapter2);
        } else {
            oAdapter2.notifyDataSetChanged();
        }
        // When mBean is null, the list stays empty after the clear above, and this method does not
        // touch the empty view.
        if (mBean != null) {
            List<OrganizationInfoBean3.RecordsBean> mList = mBean.getRecords();
            AllOrganizationList2.addAll(mList);
            oAdapter2.setList(AllOrganizationList2);
            oAdapter2.notifyDataSetChanged();
        }
    }


    /**
     * tv_look_more opens TuiJianListActivity with Type 0; the user fragment opens the same screen
     * with Type 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_look_more:
                Bundle bundle = new Bundle();
                bundle.putInt("Type",0);
                readyGo(TuiJianListActivity.class,bundle);
                break;
        }
    }
}
