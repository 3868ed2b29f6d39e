/*
 * Builds a screen with a banner carousel, a horizontal category tab strip and a vertical
 * information list, all filled from InitTestDataUtils rather than from network requests, since no
 * presenter is registered. initViewsAndEvents first creates the banner action from the host
 * activity, then binds the three views and their adapters in one pass. Tab clicks only show a
 * toast naming the tab. Banner clicks hand the clicked entity to the banner action, which is
 * dropped again in onDestroyView.
 */
package com.pellanor.app.new215.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.cytetec.library.eventbus.EventCenter;
import com.pellanor.app.R;
import com.pellanor.app.new215.action.BannerAction;
import com.pellanor.app.new215.adapter.BannerAdapter;
import com.pellanor.app.new215.adapter.InformationListViewAdapter;
import com.pellanor.app.new215.adapter.TabNewAdapter;
import com.pellanor.app.new215.base.BaseNewFragment;
import com.pellanor.app.new215.call.ItemClickCallback;
import com.pellanor.app.new215.data.InitTestDataUtils;
import com.pellanor.app.new215.entity.BannerNewEntity;
import com.pellanor.app.new215.entity.InformationEntity;
import com.pellanor.app.new215.entity.TabNewEntity;
import com.pellanor.app.presenter.rx.RxPresenter;
import com.pellanor.app.view.activity.main.MainActivity;
import com.to.aboomy.pager2banner.Banner;
import com.to.aboomy.pager2banner.IndicatorView;

import java.util.List;

public class InformationNewFragment extends BaseNewFragment {

    private BannerAction bannerAction;//banner事件驱动
    private TabNewAdapter tabNewAdapter;
    private List<TabNewEntity> tabEntityList;//课程分类数据源
    private BannerAdapter bannerAdapter;
    private List<BannerNewEntity> bannerBeans;//banner数据源

    private InformationListViewAdapter listNewAdapter;
    private List<InformationEntity> itemEntityList;//资讯列表数据源

    //layout:
    private Banner mBanner;
    private RecyclerView rvTab;//课程分类
    private RecyclerView rvListView;//资讯列表

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_information_new;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The host is cast to MainActivity, so attaching this fragment to any other activity
        // throws a ClassCastException here. The action must exist before bindView wires the banner
        // clicks that call it.
        bannerAction = new BannerAction((MainActivity) getActivity());
        bindView();//binding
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
        // No presenter is created, because every list on this screen is filled locally in
        // initListView.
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

    //region 控件绑定
    private void bindView(){
        //banner
        mBanner = getView().findViewById(R.id.banner_fragment_information);

        //课程分类
        rvTab = getView().findViewById(R.id.rv_fragment_information_tab);

        //资讯列表
        rvListView = getView().findViewById(R.id.rv_fragment_information_listView);

        initListView();//绑定listView
    }

    private void initListView(){
        //课程分类初始化
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvTab.setLayoutManager(layoutManager);
        tabNewAdapter = new TabNewAdapter<>();
        // The callback item arrives as Object and is cast to TabNewEntity, so the adapter must
        // hold only TabNewEntity beans. Selecting a tab shows a toast and loads nothing new.
        tabNewAdapter.setItemClick((position, itemView, item) -> {
            TabNewEntity tabEntity = (TabNewEntity) item;
            showToast("你切换到了"+tabEntity.title()+"栏目");
        });
        // Tab beans come from the test data helper, not from a request.
        tabEntityList = InitTestDataUtils.initLiveFragmentTab(7);
        rvTab.setAdapter(tabNewAdapter);
        tabNewAdapter.setBeans(tabEntityList);

        //资讯列表初始化
        rvListView.setLayoutManager(new LinearLayoutManager(getContext()));
        listNewAdapter = new InformationListViewAdapter();
        rvListView.setAdapter(listNewAdapter);
        // The list is filled once here from the test data helper and is not reloaded anywhere else
        // in this class.
        itemEntityList = InitTestDataUtils.initInformationListBeans(String.valueOf(1),11);
        listNewAdapter.setBeans(itemEntityList);

        //banner初始化
        bannerAdapter = new BannerAdapter();
        // Banner clicks cast the item to BannerNewEntity and forward it to bannerAction, which is
        // read when the click happens.
        bannerAdapter.setItemClick((position, itemView, item) -> {
            BannerNewEntity bannerEntity = (BannerNewEntity) item;
            bannerAction.bannerClick(bannerEntity);
        });
        // Unselected dots are drawn dark grey and the current one white, positioned by
        // getIndicatorConfig.
        IndicatorView indicator = new IndicatorView(getContext())
                .setIndicatorColor(Color.DKGRAY)
                .setParams(getIndicatorConfig())
                .setIndicatorSelectorColor(Color.WHITE);
        mBanner.setAdapter(bannerAdapter);
        mBanner.setIndicator(indicator);
        mBanner.setPageMargin(80,30);
        bannerBeans = InitTestDataUtils.initBanner(10);
        bannerAdapter.setBeans(bannerBeans);
        bannerAdapter.setItemClick(new ItemClickCallback() {
            @Override
            public void callback(int position, View itemView, Object item) {
                BannerNewEntity bannerEntity = (BannerNewEntity) item;
                bannerAction.bannerClick(bannerEntity);
            }
        });
    }

    /**
     * Pins the banner indicator to the bottom-right corner of its RelativeLayout parent.
     * setMargins takes left, top, right and bottom in pixels, so the indicator sits 100 px in from
     * the right edge and 30 px up from the bottom.
     */
    private RelativeLayout.LayoutParams getIndicatorConfig(){
        RelativeLayout.LayoutParams layoutParams =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.setMargins(0,0,100,30);
        return layoutParams;
    }
    //endregions

    //region 生命周期
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the action built from the host activity once the view is destroyed, so the
        // fragment no longer refers to it.
        if(bannerAction!=null) bannerAction = null;
    }
    //endregions

}
