/*
 * Shows a paged list of courses filtered by a three-way status tab. When isDQUser is set, it loads
 * them through requestMyClasses with an empty user id; otherwise it uses getUserCourselist with
 * the userId passed in the bundle. The tab listener, pull-to-refresh and load-more each set status
 * or pageNum and then call requestData, which sends ten rows per page. The presenter answers
 * through getMyClassesSuccess, which replaces the rows on page 1 and appends them otherwise, or
 * through getMyClassesFail, which undoes a failed page step. Both callbacks end the refresh
 * animations and switch the loading view between the empty state and the content.
 */
package com.pellanor.app.view.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.events.OnItemClickListener;
import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.school.request.MyChoosedClassesReq;
import com.pellanor.app.model.bean.school.response.MyClassesBean;
import com.pellanor.app.presenter.request.contract.school.MyClassesContract;
import com.pellanor.app.presenter.request.presenter.school.MyClassesPresenter;
import com.pellanor.app.view.activity.school.ClassDetailActivity2;
import com.pellanor.app.view.adapter.mine.MyKeCheng3Adapter;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.pellanor.app.view.widgets.customview.LoadingStateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MyKeChengActivity extends BaseMvpActivity implements OnItemClickListener , MyClassesContract.View {


    private HeaderView mHeaderView;

    /**
     * Row clicks look up mEventList by adapter position, so this list must hold the same rows in
     * the same order that the adapter was last given through setList.
     */
    private MyKeCheng3Adapter myEventAdapter;

    private List<MyClassesBean.CourseListBean> mEventList = new ArrayList<>();;

    private RecyclerView mMyIntegralList;
    private LoadingStateView mLoadingView;
    private SmartRefreshLayout mRefreshTool;
    /**
     * A 1-based page index: tab changes and refresh reset it to 1, load-more increments it, and a
     * failed load steps it back.
     */
    private int pageNum = 1;
    private MyClassesPresenter presenter;
    /**
     * Read from the launching bundle; when it is true the request carries an empty user id and
     * goes through requestMyClasses, otherwise userId goes through getUserCourselist.
     */
    private boolean isDQUser;
    private int userId;

    private RecyclerView mLabelRv;
    private GeneralLabelAdapter mLabelAdapter;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initView();
        requestData();
    }

    /**
     * Item data of the selected tab: it starts at 0, the first label's value, is sent as the
     * request status and picks the empty-state text.
     */
    private int status = 0;

    /**
     * Builds one request from the current pageNum, a fixed page size of 10 and status; callers
     * must set pageNum and status first, because this method only reads them.
     */
    private void requestData(){
        if(isDQUser){
            MyChoosedClassesReq req = new MyChoosedClassesReq();
            req.setPagenum(pageNum);
            req.setPagesize(10);
            req.setUserId("");
            req.setStatus(status);
            presenter.requestMyClasses(req);
        }else {
            MyChoosedClassesReq req = new MyChoosedClassesReq();
            req.setPagenum(pageNum);
            req.setPagesize(10);
            req.setUserId(userId);
            req.setStatus(status);
            presenter.getUserCourselist(req);
        }
    }

    private void initView() {
        mHeaderView = (HeaderView) findViewById(R.id.header_view);
        mRefreshTool = (SmartRefreshLayout)findViewById(R.id.refresh_tool);
        mLabelRv = (RecyclerView)findViewById(R.id.label_rv);

        mMyIntegralList = (RecyclerView)findViewById(R.id.list_my_integral);
        mLoadingView = (LoadingStateView) findViewById(R.id.loading_view);
        mLoadingView.setTargetView(mMyIntegralList);
        mLoadingView.setEmptyImg(R.drawable.empty_message);

        mLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        List<GeneralLabelAdapter.Label> list = new ArrayList<>();
        // The second argument comes back as itemData when the label is selected and is stored in
        // status; the values 0, 1 and 2 match the cases in getMyClassesSuccess.
        list.add(new GeneralLabelAdapter.Label("待学习",0));
        list.add(new GeneralLabelAdapter.Label("正在学", 1));
        list.add(new GeneralLabelAdapter.Label("已结课", 2));
        mLabelAdapter.setLabels(list);
        mLabelRv.setLayoutManager(mLabelAdapter.getDefaultLayoutManager(this));
        mLabelRv.setAdapter(mLabelAdapter);
        // Switching tabs restarts at page 1 and shows the loading state; the old tab's rows stay
        // in mEventList until the success callback sees pageNum 1 and clears them.
        mLabelAdapter.setLabelSelectedListener((index, itemData) -> {
            status = itemData;
            pageNum = 1;
            mLoadingView.setState(LoadingStateView.STATE_LOADING);
            requestData();
        });

        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        myEventAdapter = new MyKeCheng3Adapter(mContext);
        mMyIntegralList.addItemDecoration(new MyKeCheng3Adapter.ID());
        mMyIntegralList.setLayoutManager(manager);
        mMyIntegralList.setAdapter(myEventAdapter);
        // The course id is read from mEventList rather than the adapter and is passed to
        // ClassDetailActivity2 under the extra key key_school_course_id.
        myEventAdapter.setmOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                int courseid = mEventList.get(position).getCourseid();
                Intent intent = new Intent(mContext, ClassDetailActivity2.class);
                intent.putExtra("key_school_course_id",courseid);
                startActivity(intent);
            }
        });
        // Refresh returns to page 1 so the success callback replaces the list; load-more asks for
        // the next page, which the success callback appends.
        mRefreshTool.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                requestData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageNum++;
                requestData();
            }
        });

        mHeaderView.setListener(view -> finish());
    }


    @Override
    protected BasePresenter registePresenter() {
        // The presenter is kept in the field that requestData calls; the base class receives null.
        presenter = new MyClassesPresenter(mContext,this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getBoolean and getInt return false and 0 for missing keys, so without extras the
        // screen takes the getUserCourselist path with userId 0.
        isDQUser = bundle.getBoolean("isDQUser");
        userId = bundle.getInt("userId");
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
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
        return 4;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onItemClick(View view, int pos) {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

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
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_ke_cheng;
    }



    @Override
    public void getMyClassesSuccess(MyClassesBean bean) {
        // Both animations are ended because this callback cannot tell whether a refresh or a
        // load-more sent the request.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if(bean!=null){
            List<MyClassesBean.CourseListBean> courseList = bean.getCourseList();
            // Page 1 means a fresh load, so earlier rows are dropped. For example, after pages 1
            // and 2 (20 rows), a refresh returning 10 rows leaves 10, while loading page 3 with 10
            // rows makes 30.
            if(pageNum==1){
                mEventList.clear();
            }
            mEventList.addAll(courseList);
            myEventAdapter.setList(mEventList);
            myEventAdapter.notifyDataSetChanged();
        }
        // The empty check uses the adapter count, so a null bean keeps any rows already shown. The
        // text depends on the current tab, and a status outside 0–2 keeps whatever empty text was
        // set before.
        if(myEventAdapter.getItemCount()==0){
            switch (status){
                case 0:
                    mLoadingView.setEmptyText("暂未学习课程");
                    break;
                case 1:
                    mLoadingView.setEmptyText("没有正在学习的课程");
                    break;
                case 2:
                    mLoadingView.setEmptyText("没有结课的课程");
                    break;
            }

            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }

    }

    @Override
    public void getMyClassesFail(String string) {
        // Finishes refresh and load-more, steps pageNum back after a failed load-more, and shows
        // the empty state only when no rows are shown.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        // For example, a failed load of page 3 returns pageNum to 2, so the next load-more asks
        // for page 3 again; a failed page 1 stays at 1.
        if(pageNum>1){
            pageNum--;
        }
        if(myEventAdapter.getItemCount()==0){
            mLoadingView.setState(LoadingStateView.STATE_EMPTY_RESULT);
        }else{
            mLoadingView.setState(LoadingStateView.STATE_SUCCESS);
        }
    }
}
