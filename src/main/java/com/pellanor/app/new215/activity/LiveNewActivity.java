/*
 * Shows a live screen with a banner carousel, a horizontal tab strip and a two-column grid of live
 * items, with pull-to-refresh and load-more. Loading runs as a chain: initData requests banners
 * and tabs, the tab result selects the first tab and requests its items, and item results either
 * replace the grid on page 1 or append on later pages. index and currentTypeId are the shared
 * paging state. A tab tap or a refresh resets index to 1, load-more increments it, and a failed
 * load-more steps it back. All loads go through bannerPresenter and livePresenterNew, which
 * initPresenter creates with this activity as their callback.
 */
package com.pellanor.app.new215.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.action.LiveAction;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.LiveListNewAdapter;
import com.pellanor.app.new215.adapter.TabNewAdapter;
import com.pellanor.app.new215.base.LiveItemDecoration;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.LiveItemEntity;
import com.pellanor.app.new215.entity.LiveTabEntity;
import com.pellanor.app.new215.entity.TabNewEntity;
import com.pellanor.app.new215.entity.req.LiveItemReqEntity;
import com.pellanor.app.new215.entity.req.PageNumAndSizeEntity;
import com.pellanor.app.new215.presenter.BannerPresenter;
import com.pellanor.app.new215.presenter.LivePresenter;
import com.pellanor.app.new215.presenter.callback.BannerPresenterNewCallback;
import com.pellanor.app.new215.presenter.callback.LivePresenterNewCallback;
import com.pellanor.app.view.widgets.customview.HeaderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 直播列表带Banner
 */
public class LiveNewActivity extends BaseMvpActivity<LivePresenter> implements View.OnClickListener, BannerPresenterNewCallback, LivePresenterNewCallback, OnRefreshLoadMoreListener {

    /**
     * Type id of the tab whose items are shown. Load-more always requests the next page of this
     * type.
     */
    private int currentTypeId = 0;
    private Banner mBanner;
    private RecyclerView rvTab;
    private RecyclerView rvListView;
    private SmartRefreshLayout mRefreshTool;
    private List<BannerNewEntity> bannerBeans;
    private List<LiveTabEntity> tabEntityList;
    private List<LiveItemEntity> itemEntityList;
    private LiveAction liveAction;
    private BannerAction bannerAction;
    private TabNewAdapter tabNewAdapter;
    private LiveListNewAdapter listNewAdapter;
    private BannerAdapter bannerAdapter;
    private BannerPresenter bannerPresenter;
    private LivePresenter livePresenterNew;
    /**
     * Page number, starting at 1. A page-1 response replaces the grid and higher pages append to
     * it.
     */
    private int index = 1;//页面
    private int indexSize = 100;//页面数量

    @Override
    protected LivePresenter registePresenter() {
        // No result callback is set on this presenter. The loads in this screen use
        // livePresenterNew instead.
        return new LivePresenter(this);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // liveAction must exist before any item tap, since showActionInvitation calls it without a
        // null check.
        liveAction = new LiveAction(this);
        bannerAction = new BannerAction(this);
        bindView();
        // initPresenter must run before initData, which calls livePresenterNew.requestLiveTab
        // without a null check.
        initPresenter();
        initData();
    }

    private void bindView() {
        mBanner = findViewById(R.id.banner_fragment_live);
        rvTab = findViewById(R.id.rv_fragment_live_tab);
        rvListView = findViewById(R.id.rv_fragment_live_listView);
        // The more button is handled in onClick, which opens LiveSortNewActivity.
        findViewById(R.id.iv_fragment_live_more).setOnClickListener(this);

        initListView();
        mRefreshTool = findViewById(R.id.refresh_tool);
        mRefreshTool.setOnRefreshLoadMoreListener(this);
        HeaderView headerView = findViewById(R.id.header_view);
        headerView.setListener("直播", view -> {
            finish();
        });
    }

    //Tab和Item
    private void initListView() {
        //Tab
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        tabNewAdapter = new TabNewAdapter();
        tabNewAdapter.setItemClick((position, view, bean) -> {
            TabNewEntity tabBean = (TabNewEntity) bean;
            // The tab id arrives as a String and is parsed with Integer.valueOf, which throws
            // NumberFormatException for a non-numeric id.
            int newId = Integer.valueOf(tabBean.id());
            currentTypeId = newId;
            // Switching tabs resets to page 1 so the response replaces the grid instead of
            // appending to the previous tab's items.
            index = 1;
            requestItemData(newId);
        });

        // An empty list gives the tab adapter something to show before the tab response arrives.
        tabEntityList = new ArrayList<>();
        rvTab.setAdapter(tabNewAdapter);
        tabNewAdapter.setBeans(tabEntityList);
        //Item
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvListView.setLayoutManager(gridLayoutManager);
        rvListView.addItemDecoration(new LiveItemDecoration());
        listNewAdapter = new LiveListNewAdapter();
        rvListView.setAdapter(listNewAdapter);
        itemEntityList = new ArrayList<>();
        listNewAdapter.setBeans(itemEntityList);
        listNewAdapter.setItemClick((position, view, bean) -> {
            LiveItemEntity entity = (LiveItemEntity) bean;
            // Tapping an item opens the invitation dialog with the item's invite code and id.
            showActionInvitation(entity.inviteCode, entity.id);
        });
        //Banner
        bannerAdapter = new BannerAdapter();
        mBanner.setAdapter(bannerAdapter);
        mBanner.setIndicator(initBannerIndicator());

        bannerBeans = new ArrayList<>();
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setItemClick(new ItemClickCallback() {
            @Override
            public void callback(int position, View view, Object bean) {
                BannerNewEntity entity = (BannerNewEntity) bean;
                // Banner taps are passed to bannerAction.bannerClick with the tapped entity.
                bannerAction.bannerClick(entity);
            }
        });
    }

    /**
     * Banner的指示器
     */
    private IndicatorView initBannerIndicator() {
        // Builds the page indicator: the selected dot uses color_FB4830 and the others white, with
        // radius 2.0, spacing 2.0 and selected ratio 2.0. getIndicatorConfig positions it.
        return new IndicatorView(this)
                .setIndicatorSelectorColor(getResources().getColor(R.color.color_FB4830))
                .setIndicatorColor(getResources().getColor(R.color.white))
                .setIndicatorRadius(2.0f)
                .setIndicatorSpacing(2.0f)
                .setIndicatorSelectedRatio(2.0f)
                .setParams(getIndicatorConfig());
    }

    private RelativeLayout.LayoutParams getIndicatorConfig() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Pins the indicator to the bottom-right of its RelativeLayout parent, inset 100 px from
        // the right and 30 px from the bottom.
        params.setMargins(0, 0, 100, 30);
        return params;
    }

    private void initPresenter() {
        bannerPresenter = new BannerPresenter(this).setResultCallback(this);
        livePresenterNew = new LivePresenter(this).setResultCallback(this);
    }

    protected void initData() {
        requestBanner();
        livePresenterNew.requestLiveTab();
    }

    private void requestBanner() {
        if (bannerPresenter != null) {
            // Requests page 1 with up to 1000 banners, filtered by banner type 3.
            bannerPresenter.requestLiveBanner(new PageNumAndSizeEntity(1, 1000).setBannerType(3));
        }
    }

    private void refreshBanner() {
        if (bannerAdapter != null) {
            bannerAdapter.setBeans(bannerBeans);
        }
    }

    private void refreshTabLayoutUI() {
        if (tabNewAdapter != null) {
            // New tabs always show the first tab selected. This matches
            // requestLiveTabLayoutResult, which loads the first tab's items.
            tabNewAdapter.setSelectPos(0);
            tabNewAdapter.setBeans(tabEntityList);
        }
    }

    private void refreshItemListUI() {
        if (listNewAdapter != null) {
            listNewAdapter.setBeans(itemEntityList);
        }
    }

    private void requestItemData(int typeId) {
        if (livePresenterNew != null) {
            livePresenterNew.requestLiveItemList(new LiveItemReqEntity(index, indexSize, typeId));
        }
    }

    @Override
    public void requestBannerResult(int resultCode, List<BannerNewEntity> bannerList, String msg) {
        // Every result handler stops both the refresh and the load-more indicators, whichever
        // gesture started the load. So the banner result alone can end a refresh spinner before
        // the tab and item results arrive.
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (resultCode == 0) {
            // The adapter receives the new list. On failure the old banners stay.
            this.bannerBeans = bannerList;
            refreshBanner();
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestLiveTabLayoutResult(int resultCode, List<LiveTabEntity> channelGroupEntityList, String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (resultCode == 0) {
            // A null response becomes an empty list, so the later isEmpty check and setBeans never
            // receive null.
            tabEntityList.clear();
            tabEntityList = channelGroupEntityList != null ? channelGroupEntityList : new ArrayList<>();
            refreshTabLayoutUI();
            if (tabEntityList != null && !tabEntityList.isEmpty()) {
                // A successful tab load always points currentTypeId at the first tab, so a refresh
                // returns the grid to the first tab even if another one was selected. index was
                // already 1, either from its initial value or from onRefresh.
                currentTypeId = tabEntityList.get(0).id;
                requestItemData(currentTypeId);
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void requestLiveItemResult(int resultCode, List<LiveItemEntity> lvChannelEntityList, String msg) {
        mRefreshTool.finishRefresh();
        mRefreshTool.finishLoadMore();
        if (resultCode == 0) {
            // Only a page-1 response clears the grid. Example: after two load-mores index is 3, so
            // that page's items are appended after pages 1 and 2.
            if (index == 1) {
                itemEntityList.clear();
            }
            if (lvChannelEntityList != null) itemEntityList.addAll(lvChannelEntityList);
            refreshItemListUI();
        } else {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. Example: a failed page 3 sets index back to 2, and the retry requests 3. Page
            // 1 is never decremented.
            if (index > 1) {
                index = index - 1;
            }
            showToast(msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the action references after the base teardown. showActionInvitation relies on
        // liveAction being non-null.
        if (liveAction != null) {
            liveAction = null;
        }
        if (bannerAction != null) {
            bannerAction = null;
        }
    }

    private void showActionInvitation(String inviteCode, int liveId) {
        liveAction.showInvitationDialog(inviteCode, liveId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fragment_live_more:
                LiveSortNewActivity.start(this);
                break;
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getStateBarStyle() {
        return STATE_BAR_STYLE_WHITE;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_live_new;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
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
    public void onLoadMore(RefreshLayout refreshLayout) {
        //上拉加载
        index = index + 1;
        requestItemData(currentTypeId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //下拉刷新
        requestBanner();
        if (livePresenterNew != null) {
            index = 1;
            livePresenterNew.requestLiveTab();
        }
    }
}
