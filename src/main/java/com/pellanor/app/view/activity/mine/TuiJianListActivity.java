/*
 * Shows a paged list of either recommended organizations or recommended users, chosen by the
 * integer "Type" extra: 0 picks organizations and any other value picks users. getBundleExtras
 * sets the mode and registePresenter creates both presenters, and initViewsAndEvents relies on
 * both. initViewsAndEvents then builds the matching adapter and requests page 1 with size 10.
 * Pull-to-refresh and load-more repeat that request using pageNum. The success callbacks append
 * records to the list the adapter shows, and clear it first when pageNum is 1. Follow taps go to a
 * presenter: the user list changes its flag when the reply arrives, while the organization list
 * changes at once.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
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
import com.pellanor.app.model.bean.api.request.PageNumAndSize2Bean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestFocusUserBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.presenter.request.contract.MyFocusContract;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.MyFocusPresenter;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.view.activity.event.OrgDetailActivity2;
import com.pellanor.app.view.adapter.homepage.OrganizationAllListAdapter2;
import com.pellanor.app.view.adapter.mine.MyHaoYouAdapter2;

import java.util.ArrayList;
import java.util.List;

public class TuiJianListActivity extends BaseMvpActivity implements OnItemClickListener, MyFocusContract.View, OrganizationPageContract.View, XRecyclerView.LoadingListener, MyHaoYouAdapter2.OnItemClickListener {
    /**
     * Chooses the list mode: 0 shows organizations and every other value shows users. It is set
     * only from the bundle and is read by initViewsAndEvents, onRefresh and onLoadMore.
     */
    private int type;
    private XRecyclerView xrv_tj;
    private OrganizationAllListAdapter2 oAdapter2;
    /**
     * Organization records gathered across pages. The adapter is given this same list object, and
     * item clicks index into it by adapter position.
     */
    private List<OrganizationInfoBean3.RecordsBean> AllOrganizationList2 = new ArrayList();
    /**
     * Page most recently requested, starting at 1. The success callbacks clear their list only
     * when it is 1.
     */
    private int pageNum = 1;
    MyFocusPresenter myFocusPresenter;
    /**
     * Recommended users gathered across pages. It is handed to adapter2 and indexed by position in
     * user taps and follow replies.
     */
    List<FocusUserInfoBean2.RecordsBean> mList2=new ArrayList<>();
    /**
     * Used only to send organization follow requests; its result callbacks here do nothing.
     */
    private  OrganizationPagePresenter mPresenter;
    private MyHaoYouAdapter2 adapter2;
    /**
     * Position of the last user item tapped, kept so getFocusUserSuccess knows which record to
     * flip. A second tap before the reply arrives overwrites it.
     */
    private int dqposition;
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_tui_jian_list;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.tj_guanzhu);
        xrv_tj = findViewById(R.id.xrv_tj);

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        xrv_tj.setLayoutManager(manager);
        xrv_tj.setLoadingListener(this);
        // Only the adapter for the chosen mode is created, so oAdapter2 stays null in user mode
        // and adapter2 stays null in organization mode. Each callback touches only the adapter of
        // its own mode.
        if (type==0){
            oAdapter2 = new OrganizationAllListAdapter2(mContext);
            oAdapter2.setOnItemClickListener(this);
            xrv_tj.setAdapter(oAdapter2);
            myFocusPresenter.getRecOrganizationList(new PageNumAndSize2Bean(1, 10));
        }else {
            adapter2 = new MyHaoYouAdapter2(mContext);
            adapter2.setOnItemClickListener(this);
            xrv_tj.setAdapter(adapter2);
            myFocusPresenter.requestgetRecommendUserList(new PageNumAndSizeBean(1,10));
        }


    }

    @Override
    protected BasePresenter registePresenter() {
        // Both presenters are kept in fields rather than returned, and null goes back to the base
        // class.
        myFocusPresenter=new MyFocusPresenter(mContext,this);
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the mode under key "Type". A missing key yields 0, which selects the organization
        // list.
        type = extras.getInt("Type");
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
        return 0;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean bean) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String msg) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> list) {

    }

    @Override
    public void getOrganizationLableListFail(String msg) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void getOrganizationWithContentListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getHotOrgListFail(String msg) {

    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> list) {

    }

    @Override
    public void getOrganizationListFail(String msg) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean bean) {

    }

    @Override
    public void getCurrentOrgFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean result) {

    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean result) {

    }

    @Override
    public void getTuiJianEventListFail(String msg) {

    }

    @Override
    public void getTuiJianUserListFail(String msg) {
        // Stops both the refresh and the load-more indicators, since either gesture may have sent
        // the request.
        xrv_tj.refreshComplete();
        xrv_tj.loadMoreComplete();
        // Undoes the increment made by onLoadMore so the failed page is asked for again. For
        // example, a failed load of page 3 leaves pageNum at 2, and the next load-more requests 3.
        // Page 1 is never reduced.
        if (pageNum > 1) {
            pageNum = pageNum - 1;
        }
    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> list) {

    }

    @Override
    public void getMyFocusOrgListFail(String msg) {

    }

    @Override
    public void getMyFocusUserListSuccess(List<FocusUserInfoBean> list) {

    }

    @Override
    public void getMyFocusUserListFail(String msg) {

    }

    @Override
    public void getFocusUserSuccess(boolean data) {
        // Follow and unfollow both reply here, so the outcome is read from the record's current
        // flag: a followed user becomes unfollowed and the reverse. A false reply changes nothing.
        // The record is picked by dqposition from the last tap.
        if (data){//取关成功
            if (mList2.get(dqposition).isIsFocus()) {
                mList2.get(dqposition).setIsFocus(false);
                adapter2.setData(mList2);
                adapter2.notifyDataSetChanged();
            } else {//关注成功
                mList2.get(dqposition).setIsFocus(true);
                adapter2.setData(mList2);
                adapter2.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getFocusUserFail(String msg) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> result) {

    }

    @Override
    public void getMyFocusOrgListSuccess3(OrganizationInfoBean3 result) {

        xrv_tj.refreshComplete();
        xrv_tj.loadMoreComplete();
        // A null result only stops the indicators. Otherwise page 1 replaces the list and later
        // pages append; for example, page 2 with 10 records grows a 10-item list to 20.
        if (result != null) {
            List<OrganizationInfoBean3.RecordsBean> records = result.getRecords();
            if (pageNum == 1) {
                AllOrganizationList2.clear();
            }
            AllOrganizationList2.addAll(records);
            oAdapter2.setList(AllOrganizationList2);
            oAdapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> result) {

    }

    @Override
    public void getOrganizationDetailTagFail(String msg) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> result) {

    }

    @Override
    public void requestCityListFail(String msg) {

    }


    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            case R.id.tv_gz:
                // The follow flag is flipped locally as the request is sent, not in a presenter
                // callback, so the button changes at once.
                int id = AllOrganizationList2.get(position).getId();
                mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(id));
                AllOrganizationList2.get(position).setFoucs(!AllOrganizationList2.get(position).isFoucs());
                oAdapter2.setList(AllOrganizationList2);
                oAdapter2.notifyDataSetChanged();
                break;
            case R.id.org_profile_card:
                // Opens the organization detail screen, passing the tapped record's id under the
                // key "OrganizationId".
                Bundle bundle = new Bundle();
                bundle.putInt("OrganizationId",AllOrganizationList2.get(position).getId());
                readyGo(OrgDetailActivity2.class,bundle);
                break;
        }

    }
    @Override
    public void onRefresh() {
        // Resets paging so the success callback clears the old list before adding page 1. For
        // example, after two load-mores pageNum is 3, and a refresh starts over at 1.
        pageNum = 1;
        if (type==0){
            myFocusPresenter.getRecOrganizationList(new PageNumAndSize2Bean(1, 10));
        }else {
            myFocusPresenter.requestgetRecommendUserList(new PageNumAndSizeBean(1,10));
        }
    }
    /**
     * The counter is advanced before the request is sent. A failed user request rolls it back; a
     * failed organization request does not, so the next load-more asks for the page after it.
     */
    @Override
    public void onLoadMore() {
        pageNum=pageNum+1;
        if (type==0){
            myFocusPresenter.getRecOrganizationList(new PageNumAndSize2Bean(pageNum, 10));
        }else {
            myFocusPresenter.requestgetRecommendUserList(new PageNumAndSizeBean(pageNum,10));
        }
    }

    @Override
    public void onItemUserClick(View view, int position) {
        // Stored for every tap, not only follow taps, so it always points at the item touched
        // last.
        this.dqposition=position;
        switch (view.getId()){
            case R.id.civ_head:
                // Opens another user's profile with isDQUser false and the tapped user's id under
                // "UserId".
                Bundle bundle=new Bundle();
                bundle.putBoolean("isDQUser",false);
                bundle.putInt("UserId",mList2.get(position).getId());
                readyGo(MyDetailActivity2.class,bundle);
                break;
            case R.id.tv_gz:
                // Both the follow and the unfollow request report through getFocusUserSuccess,
                // which flips the stored record's flag.
                myFocusPresenter.requestFocusUser(new RequestFocusUserBean(mList2.get(position).getId()));
                break;
            case R.id.tv_ygz:
                myFocusPresenter.removeFocusUser(new RequestFocusUserBean(mList2.get(position).getId()));
                break;
        }
    }

    @Override
    public void getTuiJianUserListSuccess(FocusUserInfoBean2 result) {
        xrv_tj.refreshComplete();
        xrv_tj.loadMoreComplete();
        if (result != null) {
            // Page 1 replaces earlier records; later pages are appended in arrival order.
            if (pageNum == 1) {
                mList2.clear();
            }
            List<FocusUserInfoBean2.RecordsBean> list = result.getRecords();
            mList2.addAll(list);
            adapter2.setData(mList2);
            adapter2.notifyDataSetChanged();
        }
    }
}
