/*
 * Shows a paged list of notices for one event, whose id and type arrive in the launch extras. The
 * first page is requested when the views are set up; pull-to-refresh goes back to page 1 and
 * load-more asks for the next page, both through the presenter. Results come back through the
 * contract's success and fail callbacks, which stop the list's indicators and feed the adapter.
 * pageNum and canLoadMore are shared by these paths: an empty page turns load-more off until the
 * next refresh, and a failed later page steps pageNum back.
 */
package com.pellanor.app.view.activity.event;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.github.cytetec.library.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.model.bean.api.getinfo.EventListNoticeInfoBean;
import com.pellanor.app.model.bean.api.request.RequestEventListNoticeBean;
import com.pellanor.app.presenter.request.contract.EventListNoticeContract;
import com.pellanor.app.presenter.request.presenter.EventListNoticePresenter;
import com.pellanor.app.view.adapter.event.EventListNoticeAdapter;

import java.util.List;

@SuppressWarnings("ALL")
public class SaiShiGongGaoActivity extends BaseMvpActivity
        implements EventListNoticeContract.View, XRecyclerView.LoadingListener {

    /**
     * Extras keys read in getBundleExtras; a caller puts int values under them.
     */
    public static final String KEY_BUNDLE_ID = "key_bundle_id";
    public static final String KEY_BUNDLE_TYPE = "key_bundle_type";
    /**
     * Both hold -1 when the extra is absent; the id goes into every request, while the type only
     * chooses the title.
     */
    private int mCurrentEventId;
    private int mCurrentEventType;

    private EventListNoticePresenter mPresenter;
    private XRecyclerView recyclerView;
    private EventListNoticeAdapter mAdapter;
    /**
     * Page sent with each request, starting at 1, with 10 records asked for per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Cleared when a page comes back empty and set again by onRefresh; while it is false,
     * onLoadMore sends nothing.
     */
    private boolean canLoadMore=true;


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // mPresenter is only set in registePresenter, so without it no first page is requested;
        // the request uses the current pageNum, which is 1 here.
        if (mPresenter != null) {
            mPresenter.requestEventListNotice(new
                    RequestEventListNoticeBean(mCurrentEventId, pageNum, pageSize));
        }
        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
        });
        TextView title = (TextView) findViewById(R.id.title);
        // Type 1 picks one heading; any other value, including the -1 default, picks the other.
        if (mCurrentEventType == 1) {
            title.setText("活动公告");
        } else {
            title.setText("赛事公告");
        }
        recyclerView = (XRecyclerView) findViewById(R.id.rv_event_list_notice);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new EventListNoticeAdapter(mContext);
        recyclerView.setLoadingListener(this);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected BasePresenter registePresenter() {
        mPresenter = new EventListNoticePresenter(mContext, this);
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mCurrentEventId = extras.getInt(KEY_BUNDLE_ID, -1);
        mCurrentEventType = extras.getInt(KEY_BUNDLE_TYPE, -1);

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_sai_shi_gong_gao;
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

    @Override
    public void getEventListNoticeSuccess(EventListNoticeInfoBean mBean) {

        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        if (mBean != null) {
            // isRefresh is true only for a non-empty first page. For example, page 3 with 0
            // records leaves it false and turns load-more off, so the next onLoadMore only shows a
            // toast.
            int i = mBean.getRecords().size();
            boolean isRefresh = false;
            if (i > 0) {
                if (pageNum == 1) {
                    isRefresh = true;
                }
            } else {
                canLoadMore = false;
            }
            List<EventListNoticeInfoBean.RecordsBean> list = mBean.getRecords();

            mAdapter.setList(mBean.getRecords(), isRefresh);
        } else {
            // A null result empties the adapter.
            mAdapter.clearNotify();
        }
    }

    /**
     * Both loading indicators are stopped so a failed request does not leave the list spinning;
     * a failed later page is stepped back so the next load-more asks for it again.
     */
    @Override
    public void getEventListNoticeFail(String errorMsg) {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        if (pageNum > 1) {
            pageNum--;
        }


    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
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
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    public void onRefresh() {
        pageNum = 1;
        canLoadMore =true;
        mPresenter.requestEventListNotice(new RequestEventListNoticeBean(mCurrentEventId, 1, pageSize));
    }

    @Override
    public void onLoadMore() {

        if (canLoadMore) {
            // Increments pageNum, for example from 2 to 3 before asking for page 3.
            pageNum = ++pageNum;
            mPresenter.requestEventListNotice(new RequestEventListNoticeBean(mCurrentEventId, pageNum, pageSize));

        } else {
            recyclerView.loadMoreComplete();
            ToastUtils.toast(mContext, "哎呀，被你看光了~~~");
        }

    }
}
