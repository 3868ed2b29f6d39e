/*
 * Shows the users the current user follows in a pull-to-refresh XRecyclerView, and lets a row open
 * that user's detail screen or follow and unfollow them. initViewsAndEvents asks MyFocusPresenter
 * for page 1, and onRefresh and onLoadMore move pageNum and ask again; getMyFocusUserListSuccess
 * merges each page into the field mList. A second list, mList2, is filled by
 * getTuiJianUserListSuccess and shown through adapter2 in the same RecyclerView. onItemUserClick
 * stores the tapped position in dqposition, and getFocusUserSuccess later uses it to flip that
 * row's follow state, so the two must happen in that order.
 */
package com.pellanor.app.view.fragment.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.mine.MyDetailActivity2;
import com.pellanor.app.view.activity.mine.TuiJianListActivity;
import com.pellanor.app.view.adapter.mine.MyHaoYouAdapter;
import com.pellanor.app.view.adapter.mine.MyHaoYouAdapter2;

import java.util.ArrayList;
import java.util.List;

public class MyGuanZhuYHFragment extends BaseMvpFragment implements OrganizationPageContract.View, XRecyclerView.LoadingListener,
        MyFocusContract.View,  MyHaoYouAdapter.OnItemClickListener, MyHaoYouAdapter2.OnItemClickListener,View.OnClickListener {
    private MyHaoYouAdapter oAdapter;
    private MyHaoYouAdapter2 adapter2;
    private int pageNum = 1;
    private XRecyclerView xrv_xxh;
    private OrganizationPagePresenter mPresenter;
    private MyFocusPresenter myFocusPresenter;
    private TextView mEmptyTitleView;
    private View mEmptyView;
    private LinearLayout ll_kong_list;
    /**
     * Row position of the last tap, kept so the later focus reply knows which row to flip; it
     * indexes mList when mList has rows, otherwise mList2.
     */
    private int dqposition;
    /**
     * Records shown by adapter2, replaced as a whole on each getTuiJianUserListSuccess.
     */
    List<FocusUserInfoBean2.RecordsBean>  mList2 = new ArrayList<>();

    public MyGuanZhuYHFragment() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_guanzhu_yh_list;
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
     * initViewsAndEvents calls myFocusPresenter, so this must have run before it.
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
        mEmptyView = getView().findViewById(R.id.empty_view);
        mEmptyTitleView = mEmptyView.findViewById(R.id.empty_title);
        // The list, ll_kong_list2 and tv_look_more1 are looked up in the host activity's views,
        // not in this fragment's own layout, so those ids must exist there when this runs.
        xrv_xxh = getActivity().findViewById(R.id.xrv_yh);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        oAdapter = new MyHaoYouAdapter(mContext);
        xrv_xxh.setLayoutManager(layoutManager);
        xrv_xxh.setLoadingListener(this);
        oAdapter.setOnItemClickListener(this);
        ll_kong_list = getActivity().findViewById(R.id.ll_kong_list2);


          adapter2 = new MyHaoYouAdapter2(mContext);
        adapter2.setOnItemClickListener(this);
        // First load asks for page 1 with size 10; oAdapter is attached only when the reply
        // arrives.
        myFocusPresenter.requestMyFocusUserList(new PageNumAndSizeBean(pageNum,10));
      TextView  tv_look_more1 = getActivity().findViewById(R.id.tv_look_more1);
      tv_look_more1.setOnClickListener(this);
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

    /**
     * Field holding the followed users shown by oAdapter; several callbacks take a parameter with
     * the same name, which hides this field inside them.
     */
    List<FocusUserInfoBean> mList = new ArrayList<>();
    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> mList2) {

    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 mList) {

    }

    @Override
    public void getMyFocusOrgListFail(String mError) {

    }

    /**
     * Here the parameter mList2 is the new page and hides the field mList2; the field mList is the
     * list that grows.
     */
    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> mList2) {

        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        // The adapter is attached before the data is set; hasObservers is false again after
        // adapter2 has replaced it, because setAdapter detaches the old adapter.
        if (!oAdapter.hasObservers()) {
            xrv_xxh.setAdapter(oAdapter);
        } else {
            oAdapter.notifyDataSetChanged();
        }
        if (mList2 != null) {
            // Page 1 replaces the list and later pages append: 10 rows on page 1 and 3 rows on
            // page 2 give 13.
            if (pageNum == 1) {
                mList.clear();
            }
            mList.addAll(mList2);
            oAdapter.setData(mList);
            oAdapter.notifyDataSetChanged();

            // An empty list switches off pull-to-refresh and load-more until a later reply brings
            // rows and switches them back on.
            if (mList.size() == 0) {
                xrv_xxh.setPullRefreshEnabled(false);
                xrv_xxh.setLoadingMoreEnabled(false);
                ll_kong_list.setVisibility(View.GONE);
            } else {
                xrv_xxh.setPullRefreshEnabled(true);
                xrv_xxh.setLoadingMoreEnabled(true);
                ll_kong_list.setVisibility(View.GONE);
            }

        }
        // This check runs even when the reply was null, using the adapter's current count.
        if (oAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }


    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 mList) {
        // The parameter mList hides the field mList here; the field mList2 is replaced wholesale
        // with the bean's records, with no paging.
        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        if (!adapter2.hasObservers()) {
            xrv_xxh.setAdapter(adapter2);
        } else {
            adapter2.notifyDataSetChanged();
        }
        if (mList != null) {
            mList2.clear();
            List<FocusUserInfoBean2.RecordsBean> records = mList.getRecords();
            mList2.addAll(records);
            adapter2.setData(mList2);
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void getMyFocusUserListFail(String mError) {
        // Stops both spinners and undoes the page step taken in onLoadMore, never going below 1; a
        // failed page 2 sets pageNum back to 1, so the next load-more asks for page 2 again.
        xrv_xxh.refreshComplete();
        xrv_xxh.loadMoreComplete();
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void getTuiJianUserListFail(String mError) {

    }

    @Override
    public void getFocusUserSuccess(boolean isSuccess) {
        // A false result changes nothing. The list is chosen by the same mList size test as in
        // onItemUserClick, so dqposition points at the row that was tapped.
        if (isSuccess) {
            if (mList.size() > 0) {
                // In mList, focus state 0 becomes 1 and any other value becomes 0; in mList2, the
                // boolean isFocus is simply inverted. Neither branch checks whether a follow or an
                // unfollow was sent.
                if (mList.get(dqposition).getFocusState() == 0) {
                    mList.get(dqposition).setFocusState(1);
                    oAdapter.setData(mList);
                    oAdapter.notifyDataSetChanged();
                } else {
                    mList.get(dqposition).setFocusState(0);
                    oAdapter.setData(mList);
                    oAdapter.notifyDataSetChanged();
                }
            } else {
                if (mList2.get(dqposition).isIsFocus()) {
                    mList2.get(dqposition).setIsFocus(false);
                    adapter2.setData(mList2);
                    adapter2.notifyDataSetChanged();
                } else {
                    mList2.get(dqposition).setIsFocus(true);
                    adapter2.setData(mList2);
                    adapter2.notifyDataSetChanged();
                }
            }

        }
    }

    @Override
    public void getFocusUserFail(String mError) {

    }



    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {

    }

    @Override
    public void focusOrganizationFail(String mError) {

    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> mList) {

    }

    @Override
    public void getOrganizationDetailTagFail(String mError) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> mList) {

    }

    @Override
    public void getOrganizationLableListFail(String mError) {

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
        // Refresh restarts at page 1, so the reply clears mList before adding.
        pageNum = 1;
        myFocusPresenter.requestMyFocusUserList(new PageNumAndSizeBean(pageNum, 10));
    }

    @Override
    public void onLoadMore() {
        // From page 2 this asks for page 3; if that request fails, getMyFocusUserListFail returns
        // pageNum to 2.
        pageNum = pageNum + 1;
        myFocusPresenter.requestMyFocusUserList(new PageNumAndSizeBean(pageNum, 10));
    }


    /**
     * 我的关注的用户列表监听
     * @param mView
     * @param position
     */
    @Override
    public void onItemUserClick(View mView, int position) {
        // Saved before the switch so getFocusUserSuccess can find the row once the reply comes
        // back. Each branch reads mList when it has rows and mList2 otherwise, using
        // getFocusUserId for followed users and getId for the other records.
        dqposition = position;
        switch (mView.getId()) {
            case R.id.civ_head:
                if (mList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList.get(dqposition).getFocusUserId());
                    readyGo(MyDetailActivity2.class, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isDQUser", false);
                    bundle.putInt("UserId", mList2.get(dqposition).getId());
                    readyGo(MyDetailActivity2.class, bundle);
                }

                break;
            case R.id.tv_gz://关注
                if (mList.size() > 0) {
                    myFocusPresenter.requestFocusUser(new RequestFocusUserBean(mList.get(dqposition).getFocusUserId()));
                } else {
                    myFocusPresenter.requestFocusUser(new RequestFocusUserBean(mList2.get(dqposition).getId()));
                }

                break;
            // tv_ygz sends removeFocusUser with the same choice of id as tv_gz; the row's state
            // changes only later, in getFocusUserSuccess.
            case R.id.tv_ygz://取消关注
                if (mList.size() > 0) {
                    myFocusPresenter.removeFocusUser(new RequestFocusUserBean(mList.get(dqposition).getFocusUserId()));
                } else {
                    myFocusPresenter.removeFocusUser(new RequestFocusUserBean(mList2.get(dqposition).getId()));
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_look_more1:
                Bundle bundle = new Bundle();
                // Opens TuiJianListActivity with Type 1, where the organization fragment passes 0.
                bundle.putInt("Type",1);
                readyGo(TuiJianListActivity.class,bundle);
                break;
        }
    }
}
