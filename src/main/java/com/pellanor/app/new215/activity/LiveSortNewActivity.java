/*
 * Lists every live category in one list and the live items of the selected category in another;
 * LiveNewActivity opens this screen from its more button. initData requests the categories through
 * mPresenter. requestLiveTabLayoutResult shows them and loads the first category's items. Each
 * category tap loads that category's items, which requestLiveItemResult shows in place of the
 * previous ones, and tapping an item opens the invitation dialog through liveAction. Paging stays
 * fixed at page 1 with up to 1000 items, so there is no load-more.
 */
package com.pellanor.app.new215.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.action.LiveAction;
import com.pellanor.app.new215.adapter.LiveChildNewAdapter;
import com.pellanor.app.new215.adapter.LiveSortNewAdapter;
import com.pellanor.app.new215.entity.LiveItemEntity;
import com.pellanor.app.new215.entity.LiveTabEntity;
import com.pellanor.app.new215.entity.req.LiveItemReqEntity;
import com.pellanor.app.new215.presenter.LivePresenter;
import com.pellanor.app.new215.presenter.callback.LivePresenterNewCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 点击more出来的一级分类页面
 */
public class LiveSortNewActivity extends BaseMvpActivity<LivePresenter> implements LivePresenterNewCallback {
    /**
     * Fixed paging values sent with every item request: page 1, size 1000.
     */
    private int index = 1;
    private int indexSize = 1000;
    private LiveSortNewAdapter sortNewAdapter;
    private LiveChildNewAdapter childNewAdapter;
    /**
     * Shows the invitation dialog for tapped items. It is created in initViewsAndEvents and
     * cleared in onDestroy.
     */
    private LiveAction liveAction;
    ImageView ivLeft;
    TextView tvTitle;
    RecyclerView rvSort;
    RecyclerView rvChild;
    private List<LiveTabEntity> sortNewList;
    private List<LiveItemEntity> childNewList;


    /**
     * Needs no extras, since getBundleExtras reads nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LiveSortNewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initTitle();
        // Created before any item tap can reach showActionInvitation, which calls it without a
        // null check.
        liveAction = new LiveAction(this);
        bindView();
        initData();
    }

    private void initTitle() {
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setText("全部直播分类");
        ivLeft = findViewById(R.id.left_iv);
        ivLeft.setOnClickListener(view -> finish());
    }

    private void bindView() {
        rvSort = findViewById(R.id.rv_new_live_sort);
        rvChild = findViewById(R.id.rv_new_live_sort_child);
        initListView();
    }

    private void initListView() {
        sortNewList = new ArrayList<>();
        childNewList = new ArrayList<>();

        rvSort.setLayoutManager(new LinearLayoutManager(this));
        sortNewAdapter = new LiveSortNewAdapter();
        sortNewAdapter.setItemClick((position, view, bean) -> {
            LiveTabEntity liveTabEntity = (LiveTabEntity) bean;
            // Each category tap requests that category's items, which replace the current ones.
            refreshChild(liveTabEntity.id());
        });
        rvSort.setAdapter(sortNewAdapter);
        sortNewAdapter.refreshBeans(sortNewList);

        rvChild.setLayoutManager(new LinearLayoutManager(this));
        childNewAdapter = new LiveChildNewAdapter();
        childNewAdapter.setItemClick((position, view, bena) -> {
            LiveItemEntity itemEntity = (LiveItemEntity) bena;
            showActionInvitation(itemEntity.inviteCode, itemEntity.id);
        });
        rvChild.setAdapter(childNewAdapter);
    }

    private void refreshChild(String typeId) {
        if (mPresenter != null) {
            // The category id arrives as a String and is parsed here. Integer.valueOf throws
            // NumberFormatException for a non-numeric id.
            mPresenter.requestLiveItemList(new LiveItemReqEntity(index, indexSize, Integer.valueOf(typeId)));
        }
    }

    private void initData() {
        if (mPresenter != null) {
            mPresenter.requestLiveTab();
        }
    }

    @Override
    protected LivePresenter registePresenter() {
        // Unlike LiveNewActivity, this screen sets the callback on the registered presenter and
        // sends every request through mPresenter.
        return new LivePresenter(this).setResultCallback(this);
    }


    private void showActionInvitation(String inviteCode, int liveId) {
        liveAction.showInvitationDialog(inviteCode, liveId);
    }

    @Override
    public void requestLiveTabLayoutResult(int resultCode, List<LiveTabEntity> channelGroupEntityList, String msg) {
        // Zero means success. Other codes only show the message and keep the current lists.
        if (resultCode == 0) {
            sortNewList = channelGroupEntityList;
            sortNewAdapter.refreshBeans(sortNewList);
            // The first category's items load right away. A null or empty category list skips this
            // and leaves the item list as it was.
            if (sortNewList != null && !sortNewList.isEmpty()) {
                refreshChild(sortNewList.get(0).id());
            }
        } else {
            toastShow(msg);
        }
    }

    @Override
    public void requestLiveItemResult(int resultCode, List<LiveItemEntity> itemEntityList, String msg) {
        if (resultCode == 0) {
            // The new list replaces the previous category's items rather than appending to them.
            childNewList = itemEntityList;
            childNewAdapter.refreshBeans(childNewList);
        } else {
            toastShow(msg);
        }
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_sort_new;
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
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the action reference after the base teardown.
        if (liveAction != null) {
            liveAction = null;
        }
    }
}
