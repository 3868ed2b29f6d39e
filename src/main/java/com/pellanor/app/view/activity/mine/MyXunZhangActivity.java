/*
 * Shows a five-column grid of entries from mEventList in an XRecyclerView and opens
 * MyXunZhangDetailActivity when any entry is tapped. init sets the title, builds the grid around
 * an adapter given mEventList, and registers this activity as the adapter's click listener, which
 * routes taps to onItemXunZhangClick.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.adapter.mine.MyXunZhangAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyXunZhangActivity extends BaseMvpActivity implements MyXunZhangAdapter.OnItemClickListener{

    private XRecyclerView xrv_xunzhang;
    /**
     * The field shares its type's name. Inside this class, MyXunZhangAdapter in an expression such
     * as the setOnItemClickListener call refers to the field, while new MyXunZhangAdapter(...)
     * still names the type.
     */
    private MyXunZhangAdapter MyXunZhangAdapter;

    /**
     * Passed to the adapter's constructor in init, so the grid shows the entries this list holds.
     */
    private List<String> mEventList = new ArrayList<>();


    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        init();
    }


    private void init() {
        initTitleLeftIVAndMidTv(R.string.my_myxunzhang);

        xrv_xunzhang = (XRecyclerView) findViewById(R.id.xrv_xunzhang);
        // Five spans per row with one span per item, so zero-based position 7 lands in row 1,
        // column 2 (7 / 5 = 1, 7 % 5 = 2).
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 5);
        MyXunZhangAdapter = new MyXunZhangAdapter(mEventList);

        xrv_xunzhang.setLayoutManager(gridLayoutManager);

        xrv_xunzhang.setAdapter(MyXunZhangAdapter);
        MyXunZhangAdapter.setOnItemClickListener(this);
    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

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
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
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
        return R.layout.activity_my_xun_zhang;
    }

    @Override
    public void onItemXunZhangClick(int pos) {
        // The tapped position is not passed on; readyGo receives only the target class, so every
        // entry opens the same screen.
        readyGo(MyXunZhangDetailActivity.class);
    }
}
