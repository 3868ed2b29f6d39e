/*
 * Shows a list of campus organizations under a banner image, and lets the user follow or unfollow
 * an organization from its row. After the views and adapter are set up, initData asks the
 * presenter for the first page of organizations and for one promotional record, and the answers
 * come back through the SearchOrgContract.View callbacks. The list callback replaces or extends
 * mOrgList depending on pageNum, and the banner callback loads the first record's image. A follow
 * tap stores the row index in mPosition before the request, so focusOrganizationSuccess knows
 * which row's flag to change.
 */
package com.pellanor.app.view.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.OrganizationBean;
import com.pellanor.app.model.bean.api.getinfo.OrganizationInfoBean;
import com.pellanor.app.model.bean.api.getinfo.PushLearnInfoBean;
import com.pellanor.app.model.bean.api.request.PageNumAndSizeBean;
import com.pellanor.app.model.bean.api.request.RequestOrganizationIdBean;
import com.pellanor.app.model.utils.GlideUtils;
import com.pellanor.app.presenter.request.contract.SearchOrgContract;
import com.pellanor.app.presenter.request.presenter.SearchOrgPresenter;
import com.pellanor.app.view.adapter.homepage.OrganizationRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索校园组织
 */
public class SearchOrganizationActivity extends BaseMvpActivity implements View.OnClickListener,
        SearchOrgContract.View,OrganizationRecyclerAdapter.OnViewClickListener{
    //校园组织搜索框
    private EditText mSearchEdit;
    //加入组织按钮
    private TextView mJoinBtn;
    //双版顶部图片
    private ImageView mImageView;
    //顶部全部类型
    private RelativeLayout mAllTypeLayout;
    //顶部定位
    private RelativeLayout mLocationLayout;
    //搜索校园组织的recycler view
    private RecyclerView mRecyclerView;
    private OrganizationRecyclerAdapter mRecyclerAdapter;

    //校园组织List
    private List<OrganizationInfoBean> mOrgList = new ArrayList<>();
    //分页查询
    private int pageSize = 10;
    /**
     * Page 1 is the first page, and a page-1 answer replaces the whole list instead of adding to
     * it.
     */
    private int pageNum = 1;
    /**
     * Running count of rows received: a first page of 10 rows sets it to 10, and a later page of 4
     * rows raises it to 14.
     */
    private int totalCount = 0;
    /**
     * Set to false when the list answer is null or empty.
     */
    private boolean canLoadMore = false;
    //关注按钮点击的位置
    private int mPosition = -1;

    //M V P
    private SearchOrgPresenter mPresenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_search_organization;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // Base setup runs first, and the steps below keep their order: initAdapter needs
        // mRecyclerView from initViews, and initEvents attaches listeners to mRecyclerAdapter,
        // which initAdapter creates.
        super.initViewsAndEvents();
        //初始化控件
        initViews();
        //初始化adapter
        initAdapter();
        //初始化数据
        initData();
        //初始化相关的事件
        initEvents();
    }

    private void initViews() {
        mSearchEdit = (EditText) findViewById(R.id.edit_search_join_org);
        mJoinBtn =(TextView) findViewById(R.id.join_btn_search_org);

        mImageView = (ImageView) findViewById(R.id.image_search_org);

        mAllTypeLayout = (RelativeLayout) findViewById(R.id.all_layout_search_org);
        mLocationLayout = (RelativeLayout) findViewById(R.id.location_layout_search_org);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_search_org);

    }

    private void initAdapter() {
        //初始化adapter
        mRecyclerAdapter = new OrganizationRecyclerAdapter(this,false,false);
        // A default LinearLayoutManager lays the rows out as a vertical scrolling list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mRecyclerAdapter);

    }

    private void initData() {
        // mPresenter is only set in registePresenter, so no request is sent unless that has
        // already run.
        if (mPresenter != null){
            //请求校园组织列表
            mPresenter.requestSearchOrgList(new PageNumAndSizeBean(pageNum,pageSize));
            //请求顶部广告图
            mPresenter.requestPushLearn(new PageNumAndSizeBean(1,1));
        }
    }

    private void initEvents() {
        mJoinBtn.setOnClickListener(this);
        mRecyclerAdapter.setOnViewClickListener(this);
    }

    @Override
    protected BasePresenter registePresenter() {
        // The presenter gets this activity both as its context and as its view, and is kept in
        // mPresenter instead of being returned.
        mPresenter = new SearchOrgPresenter(this,this);
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.join_btn_search_org:
                // The join button opens InOrganizationActivity, the only click this handler acts
                // on.
                readyGo(InOrganizationActivity.class);
                break;
        }
    }

    @Override
    public void getSearchOrgListSuccess(List<OrganizationInfoBean> data) {
        //将加载的内容添加到原始列表
        if (data != null){
            // A non-empty page 1 clears and refills the list, and later pages are appended, so
            // mOrgList holds every row loaded so far.
            if (data.size() > 0){
                if (pageNum == 1){
                    mOrgList.clear();
                    totalCount = data.size();
                }else{
                    totalCount += data.size();
                }
                mOrgList.addAll(data);
            }else{
                //联网返回没有更多数据
                canLoadMore = false;
            }
        }else{
            //联网返回没有更多数据
            canLoadMore = false;

            // A null answer for page 1 empties the list, so no rows from an earlier load stay on
            // screen.
            if (pageNum == 1){
                mOrgList.clear();
            }
        }
        //适配数据到recycler view
        mRecyclerAdapter.setDataList(mOrgList);
        // The whole list is redrawn, not only the rows that changed.
        mRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchOrgListFail(String msg) {

    }

    @Override
    public void getPushLearnsSuccess(PushLearnInfoBean data) {
        if (data != null){
            List<PushLearnInfoBean.RecordsBean> beanList = data.getRecords();
            // Only the first record is used, and its image URL is loaded into the top banner.
            if (beanList != null && beanList.size() > 0){
                PushLearnInfoBean.RecordsBean bean = beanList.get(0);
                GlideUtils.load(mContext,bean.getImgUrl(),mImageView);
            }
        }
    }

    @Override
    public void getPushLearnFail(String msg) {

    }

    @Override
    public void focusOrganizationSuccess(Boolean isFocus) {
        // The flag from the presenter gives the state after the request: true means the user now
        // follows the organization.
        if (isFocus){
            ToastUtils.toast(this,"成功关注校园号");
        }else{
            ToastUtils.toast(this,"成功取消关注校园号");
        }

        //更新关注状态
        if (mPosition != -1){
            // mPosition is the index saved when the button was tapped, and it indexes mOrgList as
            // it was then.
            mOrgList.get(mPosition).setIsfocus(isFocus);
            //适配数据到recycler view
            mRecyclerAdapter.setDataList(mOrgList);
            mRecyclerAdapter.notifyDataSetChanged();

            // Resetting to -1 means a later success with no pending tap changes no row.
            mPosition = -1;
        }
    }

    @Override
    public void focusOrganizationFail(String msg) {

    }

    @Override
    public void onJoinButtonClick(int position) {

    }

    @Override
    public void onFocusButtonClick(int position) {
        //判断数据是否为空
        OrganizationInfoBean bean = mOrgList.get(position);
        // A null entry returns before mPosition is set, so no request is left pending.
        if (bean == null) return;

        if (mPresenter != null){
            OrganizationBean organizationBean = bean.getOrganization();
            // Saved before the request so the success callback can find the row again.
            mPosition = position;
            mPresenter.requestFocusOrganization(new RequestOrganizationIdBean(organizationBean.getId()));
        }
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }
}
