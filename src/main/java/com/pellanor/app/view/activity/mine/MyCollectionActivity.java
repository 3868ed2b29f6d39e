/*
 * Shows the user's saved items on two pages, one per label, in a ViewPager backed by
 * FragmentViewPagerAdapter. initViewsAndEvents runs initView before initData. The label adapter
 * created first is used by the page listener, and mViewPager, assigned in initData, is read only
 * when a label is tapped. Tapping a label switches the page, and scrolling the pager moves the
 * label highlight, which keeps the two in step.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.common.GeneralLabelAdapter;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.fragment.main.MyCollectionHDFragment;
import com.pellanor.app.view.fragment.main.MyCollectionSSFragment;
import com.pellanor.app.view.widgets.customview.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 收藏
 */
public class MyCollectionActivity extends BaseMvpActivity implements TabLayout.BaseOnTabSelectedListener {
    private String[] titleList;
    /**
     * The order must match the labels and titleList: index 0 is the first label's fragment and
     * index 1 the second's, since label index and page index are used interchangeably.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private ViewPager mViewPager;
    private GeneralLabelAdapter generalLabelAdapter;
    private ArrayList<GeneralLabelAdapter.Label> labels = new ArrayList<>();

    private void initView() {

        // 标题栏
        HeaderView  headerView =findViewById(R.id.header_view);
        headerView.setListener(v -> finish());

        RecyclerView mLabelRv = findViewById(R.id.rv_label);
        generalLabelAdapter = new GeneralLabelAdapter(mLabelRv);
        labels.add(new GeneralLabelAdapter.Label("赛事", 1));
        labels.add(new GeneralLabelAdapter.Label("活动", 2));
        generalLabelAdapter.setLabels(labels);
        mLabelRv.setAdapter(generalLabelAdapter);
        mLabelRv.setLayoutManager(generalLabelAdapter.getDefaultLayoutManager(this));

        // A tapped label's index is used directly as the page index, which works because labels
        // and fragments are added in the same order.
        generalLabelAdapter.setLabelSelectedListener(new GeneralLabelAdapter.OnLabelSelectedListener() {
            @Override
            public void onLabelSelected(int index, int label) {
                mViewPager.setCurrentItem(index);
            }
        });
    }

    private void initData() {
        titleList = new String[]{"赛事","活动"};
        fragmentList.add(new MyCollectionSSFragment());
        fragmentList.add(new MyCollectionHDFragment());
        mViewPager = (ViewPager) findViewById(R.id.view_pager_collection);
        //设置页面左右滑动的最大限度
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                // The first argument is the position of the leftmost visible page, so the label
                // highlight follows the drag while it is in progress, not only after the page
                // settles.
                generalLabelAdapter.setSelectedIndex(arg0);
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    private void initEvent() {

    }

    /**
     * The TabLayout callbacks do nothing; switching goes through GeneralLabelAdapter and the page
     * listener instead.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getStateBarStyle() {
        return 4;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected BasePresenter registePresenter() {
        // No presenter is registered; this activity issues no requests of its own.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // initView must come first because the page listener added in initData calls
        // generalLabelAdapter, which initView creates.
        super.initViewsAndEvents();
        initView();
        initData();
        initEvent();
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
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
}
