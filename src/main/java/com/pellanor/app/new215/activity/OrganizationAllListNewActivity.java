/*
 * Shows the organizations under one campus-alliance label as a pull-to-refresh list, and lets the
 * user open an organization or toggle following it. A caller passes a title, label id and area id
 * through start; getBundleExtras stores them, and initViewsAndEvents builds the views, fires the
 * first load and then wires the refresh layout. Each load posts the filter map built in
 * requestListData to the org-card endpoint, picks the returned group whose label matches, and
 * hands that group's children to the adapter through the shared followNewBeans list. Follow taps
 * go through OrganizationPagePresenter, and its success and failure callbacks both trigger a
 * reload; most other contract callbacks are left empty.
 */
package com.pellanor.app.new215.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.google.gson.Gson;
import com.pellanor.app.R;
import com.pellanor.app.common.ActivityRouting;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.CurrentOrgInfoBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengDetailHuoDongBean;
import com.pellanor.app.model.bean.api.getinfo.LianMengWithContentBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean2;
import com.pellanor.app.model.bean.api.getinfo.TuiJianEventInfoBean;
import com.pellanor.app.model.bean.api.getinfo.ZuZhiTypeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.bean.api.response.CityBean;
import com.pellanor.app.model.bean.school.response.OrganizationDetailTagBean;
import com.pellanor.app.model.utils.UserController;
import com.pellanor.app.new215.LogNewUtils;
import com.pellanor.app.new215.adapter.OrganizationAllNewAdapter;
import com.pellanor.app.new215.entity.SchoolItemEntity;
import com.pellanor.app.new215.entity.SchoolOrgEntity;
import com.pellanor.app.new215.entity.req.SchoolOrgCardReqEntity;
import com.pellanor.app.presenter.net.RetrofitHelper;
import com.pellanor.app.presenter.request.contract.OrganizationPageContract;
import com.pellanor.app.presenter.request.presenter.OrganizationPagePresenter;
import com.pellanor.app.presenter.rx.RxManager;
import com.pellanor.app.presenter.rx.RxSubscriber;
import com.pellanor.app.view.activity.homepage.InOrganizationActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * description ：校园联盟某一标签下的组织列表
 */
public class OrganizationAllListNewActivity extends BaseMvpActivity implements OrganizationPageContract.View, View.OnClickListener {
    /**
     * Bundle keys shared by start and getBundleExtras. Both sides must use the same constant, or
     * the value read back is Android's default: 0 for the ints and null for the title.
     */
    public static final String KEY_ORG_LABEL = "org_label";
    public static final String KEY_ORG_TITLE = "title";
    public static final String AREA_ID = "area_id";
    private RecyclerView rvListView;
    private SmartRefreshLayout mRefreshTool;
    private OrganizationPagePresenter mPresenter;
    private TextView tvTitle;
    private int mOrgLabelId;
    private int areaId;
    private String titleStr;
    private OrganizationAllNewAdapter adapter;
    /**
     * A page counter starting at 1. Refresh resets it to 1 and load-more increments it. Only its
     * equality with 1 is read, in the response handler, to decide whether a response replaces
     * followNewBeans or is appended to it.
     */
    private int PageNum = 1;

    /**
     * Packs the three values into the intent extras. A negative label id makes later requests omit
     * the label filter, and an area id of 0 or below omits the area filter.
     */
    public static void start(Context context, String title, int orgLabelId, int areaId) {
        Intent intent = new Intent(context, OrganizationAllListNewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_ORG_LABEL, orgLabelId);
        bundle.putString(KEY_ORG_TITLE, title);
        bundle.putInt(AREA_ID, areaId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mOrgLabelId = extras.getInt(KEY_ORG_LABEL);
        titleStr = extras.getString(KEY_ORG_TITLE);
        areaId = extras.getInt(AREA_ID);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // initView has to run before initData, because the response handler appends to
        // followNewBeans and fills the adapter, and both are created in initView.
        initView();
        initData();
        initEvents();
    }

    public void initEvents() {
        mRefreshTool = findViewById(R.id.refresh_tool);
        // Load-more is switched off here, so in normal use only onRefresh below reloads the list.
        mRefreshTool.setEnableLoadMore(false);
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                LogNewUtils.e("home onLoadMore !!!!");
                PageNum++;
                requestListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                LogNewUtils.e("home onRefresh !!!!");
                // Resetting to 1 makes the next successful response clear followNewBeans before
                // the matching group's children are added.
                PageNum = 1;
                requestListData();
            }
        });
    }

    private void initView() {
        findViewById(R.id.iv_left).setOnClickListener(view -> finish());
        rvListView = findViewById(R.id.rv_organization_new_list);
        tvTitle = findViewById(R.id.tv_title);
        rvListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrganizationAllNewAdapter();
        // The callback receives the tapped child view. Its id chooses between opening the
        // organization's detail page and toggling follow.
        adapter.setItemClick((int position, View view, Object item) -> {
            SchoolItemEntity bean = ((SchoolItemEntity) item);
            switch (view.getId()) {
                case R.id.org_profile_card:
                    ActivityRouting.goOrgDetailActivity(this, bean.id, bean.type);
                    break;
                case R.id.btn_follow:
                    // A logged-out user is sent to login, and neither the local flag change nor
                    // the request happens.
                    if (!UserController.isLogin()) {
                        showGoLogin();
                        return;
                    }
                    // The follow flag is flipped locally before the request goes out, so the
                    // button reflects the new state at once. The list is then reloaded in
                    // focusOrganizationSuccess and focusOrganizationFail, so the flag follows the server.
                    bean.setFollowStatus(!bean.isFollow());
                    mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(bean.id));
                    break;
            }
        });
        // The list is created once and reused. Later loads clear and refill this same instance.
        followNewBeans = new ArrayList<>();
        rvListView.setAdapter(adapter);
        tvTitle.setText(titleStr);
    }

    /**
     * Called on both success and error. It closes whichever animation, refresh or load-more,
     * started the request.
     */
    private void stopRefresh() {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
    }

    private List<SchoolItemEntity> followNewBeans;

    /**
     * Turns a fan-count string into the count after a follow or unfollow. Text that does not parse
     * as an int is returned unchanged. Following adds one, so "12" gives "13". Unfollowing
     * subtracts one only when the count is above zero, so "5" gives "4" while "0" stays "0".
     */
    private String execFollowFansCount(boolean follow, String fansCount) {
        LogUtils.d("execFansCount: s " + fansCount);
        int i = -1;
        try {
            i = Integer.parseInt(fansCount);
        } catch (NumberFormatException exception) {
            return fansCount;
        }
        if (follow) {
            LogUtils.d("follow: i " + (i + 1));
            return String.valueOf(++i);
        } else {
            if (i > 0) {
                LogUtils.d("cancelFollow: i " + (i - 1));
                return String.valueOf(--i);
            }
        }
        return String.valueOf(i);
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in mPresenter because the follow click handler calls it directly.
        mPresenter = new OrganizationPagePresenter(mContext, this);
        return mPresenter;
    }

    @Override
    public void getOrganizationListSuccess(List<OrganizationInfoBean2> beans) {

    }

    @Override
    public void getOrganizationListSuccess2(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getMyFocusOrgListSuccess(List<OrganizationInfoBean> beans) {

    }

    @Override
    public void getMyFocusOrgListSuccess2(List<OrganizationInfoBean2> beans) {

    }

    @Override
    public void getOrganizationLableListSuccess(List<ZuZhiTypeBean> beans) {

    }

    @Override
    public void getOrganizationWithContentListSuccess(LianMengWithContentBean bean) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean aBoolean) {
        // A true result means the organization is now followed and false means it was unfollowed.
        // Either way the list is reloaded.
        ToastUtils.toast(this, aBoolean ? "关注成功" : "取消关注成功");
        requestListData();
    }

    @Override
    public void getHotOrgListSuccess(List<OrganizationInfoBean> beans) {
    }

    @Override
    public void getOrganizationDetailTagSuccess(List<OrganizationDetailTagBean> tagBeans) {

    }

    @Override
    public void requestCityListSuccess(List<CityBean> cityBeans) {

    }

    @Override
    public void getOrganizationListFail(String s) {

    }

    @Override
    public void getMyFocusOrgListFail(String s) {

    }

    @Override
    public void getOrganizationLableListFail(String s) {

    }

    @Override
    public void getOrganizationWithContentListFail(String message) {

    }

    @Override
    public void focusOrganizationFail(String s) {
        // Reloads without a toast, so the server's state replaces the follow flag that was flipped
        // locally.
        requestListData();
    }

    @Override
    public void getHotOrgListFail(String s) {

    }

    @Override
    public void getOrganizationDetailTagFail(String s) {

    }

    @Override
    public void requestCityListFail(String s) {

    }

    @Override
    public void getTuiJianEventListSuccess(TuiJianEventInfoBean tuiJianEventInfoBean) {

    }

    @Override
    public void getgetActivitiesByOrganIdSuccess(LianMengDetailHuoDongBean huoDongBean) {

    }

    @Override
    public void getTuiJianEventListFail(String s) {

    }

    @Override
    public void getgetActivitiesByOrganIdFail(String message) {

    }

    @Override
    public void getCurrentOrgSuccess(CurrentOrgInfoBean currentOrgInfoBean) {

    }

    @Override
    public void getCurrentOrgFail(String currentOrgInfoBean) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_organization_all_list_new;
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
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_RED_THEME;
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
    protected View getLoadingTargetView() {
        return null;
    }

    private void initData() {
        requestListData();
    }

    private void requestListData() {
        // The request always carries the entity's page 1 and size 100. PageNum itself is never
        // sent.
        SchoolOrgCardReqEntity schoolOrgCardReqEntity = new SchoolOrgCardReqEntity(1, 100);
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageSize", schoolOrgCardReqEntity.pageSize);
        map.put("pageNum", schoolOrgCardReqEntity.pageNum);
        // Label 0 is still sent as a filter, and only a negative id leaves it out. The key is
        // spelled "lableId" and is sent exactly as written.
        if (mOrgLabelId > -1) {
            schoolOrgCardReqEntity.setLabelId(mOrgLabelId);
            map.put("lableId", schoolOrgCardReqEntity.lableId);
        }
        // Unlike the label, an area id of 0 is treated as no filter and left out.
        if (areaId > 0) {
            schoolOrgCardReqEntity.setAreaId(areaId);
            map.put("areaId", schoolOrgCardReqEntity.areaId);
        }
        requestGetOrgCardInfoItem(map);
    }

    /**
     * Logs the map as JSON and converts it with createMapRequestBody. It then subscribes to
     * getOrgCardInfo215 on the header-carrying client, registering the subscription through
     * addSubscribe.
     */
    public void requestGetOrgCardInfoItem(HashMap<String, Object> map) {
        Gson gson = new Gson();
        LogNewUtils.d("校园联盟JSON化：" + gson.toJson(map));
        Map<String, Object> loginRequestBody = RetrofitHelper.getInstance().createMapRequestBody(map, true);
        addSubscribe(RxManager.getInstance().doSubscribe1(RetrofitHelper.getInstance().createWithHeader().getOrgCardInfo215(loginRequestBody), new RxSubscriber<List<SchoolOrgEntity>>(mContext) {
            @Override
            protected void _onNext(List<SchoolOrgEntity> beans) {
                stopRefresh();
                LogNewUtils.d("校园联盟数据请求成功：" + (beans == null ? -1 : beans.size()));
                // A null or empty response leaves the current list as it was; only the refresh
                // animation stops.
                if (beans == null || beans.isEmpty()) {
                } else {
                    // only the group matching the current label is shown
                    for (SchoolOrgEntity schoolOrgEntity : beans) {
                        // Only the first group whose label equals mOrgLabelId is used. For
                        // example, with mOrgLabelId 3 and groups labelled 1, 3 and 5, only group
                        // 3's children are shown. If no group matches, the list is left unchanged.
                        if (schoolOrgEntity.lableId == mOrgLabelId) {
                            if (PageNum == 1) {
                                followNewBeans.clear();
                            }
                            followNewBeans.addAll(schoolOrgEntity.getChildList());
                            refreshAdapter();
                            break;
                        }
                    }
                }
            }

            @Override
            protected void _onError(String message) {
                // On error the list keeps its previous contents, and nothing is shown to the user.
                stopRefresh();
                LogNewUtils.d("校园联盟数据请求失败：" + message);
            }
        }));
    }

    private void refreshAdapter() {
        // Guards a response that arrives before initView has created the adapter.
        if (adapter == null) {
            return;
        }
        // Passes the whole accumulated list, not only the newest group's children.
        adapter.setBeans(followNewBeans);
    }


    @Override
    public void onClick(View view) {
        // Closes the screen for the back icon, and opens InOrganizationActivity for the join
        // button.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.join_org_btn:
                readyGo(InOrganizationActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }
}
