/*
 * Shows live rooms as a banner carousel, a horizontal category tab strip and a two-column grid of
 * rooms, each filled by presenter callbacks. initViewsAndEvents binds the views and adapters with
 * empty lists, while the presenters are created only in lazyLoad, which then requests the banner
 * and the tab list. A tab result selects the first tab and requests its rooms. Tab clicks and
 * pull-to-refresh reset the page to 1, and load-more advances it. The shared fields index and
 * currentTypeId decide which category is loaded and whether an item result replaces the grid or
 * extends it.
 */
package com.pellanor.app.new215.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.action.LiveAction;
import com.pellanor.app.new215.activity.LiveSortNewActivity;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.LiveListNewAdapter;
import com.pellanor.app.new215.adapter.TabNewAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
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
import com.pellanor.app.presenter.rx.RxPresenter;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class LiveNewFragment extends BaseNewFragment implements View.OnClickListener, BannerPresenterNewCallback, LivePresenterNewCallback {

    private BannerAction bannerAction;//banner事件驱动
    private BannerPresenter bannerPresenter;
    private BannerAdapter bannerAdapter;
    private List<BannerNewEntity> bannerBeans;//banner数据源

    private LivePresenter livePresenterNew;
    private LiveAction liveAction;
    private TabNewAdapter tabNewAdapter;
    private List<LiveTabEntity> tabEntityList;//课程分类数据源
    private LiveListNewAdapter listNewAdapter;
    private List<LiveItemEntity> itemEntityList;//直播间列表数据源
    /**
     * Type id of the category whose rooms are shown. It stays 0 until a tab result or a tab click
     * sets it, and load-more reuses it.
     */
    private int currentTypeId = 0;

    //layout:
    private Banner mBanner;
    private RecyclerView rvTab;//课程分类
    private RecyclerView rvListView;//直播间列表
    /**
     * Page number of the latest room request; when it is 1, the arriving result replaces the grid
     * instead of appending.
     */
    private int index = 1;
    private int indexSize = 100;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_live_new;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        liveAction = new LiveAction(getContext());
        // The host is cast to BaseMvpActivity, so any other host activity throws a
        // ClassCastException here.
        bannerAction = new BannerAction((BaseMvpActivity) getActivity());
        bindView();//binding
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Presenters are created here rather than in initViewsAndEvents. Until lazy load runs, the
        // null guards in requestBanner, setRefreshUI and requestItemData make those calls do
        // nothing.
        initPresenter();
        initData();//requestData
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected RxPresenter registrPresenter() {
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
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void setRefreshUI() {
        super.setRefreshUI();
        //刷新banner与分类，列表默认加载第一个分类的列表
        requestBanner();
        // Resetting index before the tab request makes the item request triggered by the tab
        // result clear the grid. It also moves currentTypeId back to the first tab.
        if (livePresenterNew != null) {
            index = 1;
            livePresenterNew.requestLiveTab();
        }
    }

    @Override
    public void setLoadMoreUI() {
        super.setLoadMoreUI();
        //滑动到底部
        index++;
        requestItemData(currentTypeId);
    }

    //region 控件绑定
    private void bindView(){
        //banner
        mBanner = getView().findViewById(R.id.banner_fragment_live);

        //课程分类
        rvTab = getView().findViewById(R.id.rv_fragment_live_tab);

        //直播间列表
        rvListView = getView().findViewById(R.id.rv_fragment_live_listView);

        // Only the more icon uses this fragment as its click listener; onClick opens the live
        // category screen for it.
        getView().findViewById(R.id.iv_fragment_live_more).setOnClickListener(this);

        initListView();//绑定listView
    }

    private void initListView(){
        //课程分类初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        tabNewAdapter = new TabNewAdapter<>();
        // A tab click restarts paging for that category. Because index goes to 1, the result
        // clears the grid instead of appending to it.
        tabNewAdapter.setItemClick((position, itemView, item) -> {
            TabNewEntity tabEntity = (TabNewEntity) item;
            index = 1;
            // The clicked tab's id becomes currentTypeId, which later load-more requests reuse.
            currentTypeId = Integer.valueOf(tabEntity.id());
            requestItemData(currentTypeId);
        });
        tabEntityList = new ArrayList<>();
        rvTab.setAdapter(tabNewAdapter);
        tabNewAdapter.setBeans(tabEntityList);

        //直播间列表初始化
        rvListView.setLayoutManager(new GridLayoutManager(getContext(),2));
        rvListView.addItemDecoration(new LiveItemDecoration());
        listNewAdapter = new LiveListNewAdapter();
        rvListView.setAdapter(listNewAdapter);
        itemEntityList = new ArrayList<>();
        // The adapter is given the same list object that requestLiveItemResult later clears and
        // appends to before it calls refreshItemListUI.
        listNewAdapter.setBeans(itemEntityList);
        // Clicking a room passes its invite code and id to the invitation dialog of liveAction.
        listNewAdapter.setItemClick((position, itemView, item) -> {
            LiveItemEntity itemEntity = (LiveItemEntity) item;
            showActionInvitation(itemEntity.inviteCode,itemEntity.id);
        });

        //banner初始化
        bannerAdapter = new BannerAdapter();
        ItemClickCallback callback=new ItemClickCallback() {
            @Override
            public void callback(int position, View itemView, Object item) {
                BannerNewEntity bannerEntity = (BannerNewEntity) item;
                bannerAction.bannerClick(bannerEntity);
            }
        };
        mBanner.setAdapter(bannerAdapter);
        mBanner.setIndicator(initBannerIndicator());
        bannerBeans = new ArrayList<>();
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setItemClick(callback);
    }

    /**
     * Builds the banner dot indicator. Unselected dots are white and the selected one uses the
     * color_FB4830 resource; radius, spacing and selected ratio are each 2.0, and placement comes
     * from getIndicatorConfig.
     */
    private IndicatorView initBannerIndicator(){
        return new IndicatorView(getContext())
                .setIndicatorSelectorColor(getResources().getColor(R.color.color_FB4830))
                .setIndicatorColor(getResources().getColor(R.color.white))
                .setIndicatorRadius(2.0f)
                .setIndicatorSpacing(2.0f)
                .setIndicatorSelectedRatio(2.0f)
                .setParams(getIndicatorConfig());
    }

    /**
     * Pins the indicator to the bottom-right of its RelativeLayout parent, 100 px in from the
     * right and 30 px up from the bottom.
     */
    private RelativeLayout.LayoutParams getIndicatorConfig(){
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0,0,100,30);
        return layoutParams;
    }
    //endregions

    private void initPresenter(){
        // Both presenters report back to this fragment through the callback interfaces it
        // implements.
        bannerPresenter = new BannerPresenter(getContext()).setResultCallback(this);
        livePresenterNew = new LivePresenter(getContext()).setResultCallback(this);
    }

    //region 数据请求，获取
    private void initData() {
        //banner
        requestBanner();
        //直播间
        livePresenterNew.requestLiveTab();
    }

    private void requestBanner() {
        if (bannerPresenter != null) {
            // Banners are requested with the values 1 and 1000 for page number and size, and with
            // banner type 3, so they arrive in a single page and are never paged.
            PageNumAndSizeEntity pageNumAndSize = new PageNumAndSizeEntity(1, 1000).setBannerType(3);
            //请求直播间banner
            bannerPresenter.requestLiveBanner(pageNumAndSize);
        }
    }

    private void refreshBanner(){
        if(bannerAdapter!=null){
            bannerAdapter.setBeans(bannerBeans);
        }
    }

    /**
     * The selection is reset to position 0 to match the first tab, which
     * requestLiveTabLayoutResult then loads.
     */
    private void refreshTabLayoutUI() {
        if (tabNewAdapter != null) {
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
            // Each request carries the current index as the page, indexSize as the page size, and
            // the given type id.
            livePresenterNew.requestLiveItemList(new LiveItemReqEntity(index,indexSize,typeId));
        }
    }

    @Override
    public void requestBannerResult(int code, List<BannerNewEntity> bannerBeans, String message) {
        //banner回调
        stopRefresh();
        // Each of the three result callbacks calls stopRefresh, so during a refresh the first
        // response to arrive ends the refresh indicator. On code 0 the returned list replaces the
        // banner field and is pushed to the adapter; any other code only shows the message.
        if(code==0){
            this.bannerBeans = bannerBeans;
            refreshBanner();
        } else {
            showToast(message);
        }
    }

    @Override
    public void requestLiveTabLayoutResult(int code, List<LiveTabEntity> tabEntityList, String message) {
        //课程分类回调
        stopRefresh();
        if (code == 0) {
            // The old list is cleared before the field is pointed at the new list. A null result
            // leaves the field as an empty list, so a later tab result can still call clear().
            this.tabEntityList.clear();
            this.tabEntityList = tabEntityList != null ? tabEntityList : new ArrayList<>();
            refreshTabLayoutUI();
            // The check uses the parameter, so a null or empty tab list stops here without
            // changing currentTypeId or the rooms already shown.
            if(tabEntityList==null||tabEntityList.isEmpty()) return;
            // The first tab's id becomes the current type, and its rooms are requested at the
            // current index, which a refresh has already reset to 1.
            this.currentTypeId = this.tabEntityList.get(0).id;
            requestItemData(this.currentTypeId);
        } else {
            showToast(message);
        }
    }

    @Override
    public void requestLiveItemResult(int code, List<LiveItemEntity> itemEntityList, String message) {
        //直播间列表回调
        stopRefresh();
        if (code == 0) {
            // Only page 1 clears the grid; any later page is appended. A null item list adds
            // nothing.
            if(index==1) this.itemEntityList.clear();
            if(itemEntityList!=null) this.itemEntityList.addAll(itemEntityList);
            refreshItemListUI();
        } else {
            // Only later pages are stepped back; after a failed first page, index stays at 1.
            if (index > 1) {
                index--;
            }
            showToast(message);
        }
    }

    //endregions

    //region 生命周期
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (liveAction != null) {
            // The actions are released once the view is destroyed. showActionInvitation and the
            // banner callback read these fields at click time.
            liveAction = null;
        }
        if(bannerAction!=null) bannerAction = null;
    }
    //endregions

    //region 点击事件处理
    private void showActionInvitation(String inviteCode,int liveId) {
        //展示邀请码的dialog
        liveAction.showInvitationDialog(inviteCode,liveId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id==R.id.iv_fragment_live_more){
            LiveSortNewActivity.start(getActivity());
        }
    }
    //endregions
}
