/*
 * Builds a tabbed screen of three circle lists: each tab title is paired with one fragment in a
 * ViewPager, and a TabLayout mirrors that pager. Tapping the search box or its container opens the
 * circle search screen. All setup runs in initViewsAndEvents, and the remaining overrides give the
 * base activity empty or neutral answers.
 */
package com.pellanor.app.view.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.base.BaseAppCompatActivity;
import com.github.cytetec.library.eventbus.EventCenter;
import com.github.cytetec.library.netstatus.NetUtils;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpActivity;
import com.pellanor.app.model.base.BasePresenter;
import com.pellanor.app.view.activity.homepage.SearchQuanZiActivity;
import com.pellanor.app.view.adapter.homepage.FragmentViewPagerAdapter;
import com.pellanor.app.view.fragment.mine.QuanZiFXQZFragment;
import com.pellanor.app.view.fragment.mine.QuanZiMineMangerFragment;
import com.pellanor.app.view.fragment.mine.QuanZiWJRDFragment;

import java.util.ArrayList;
import java.util.List;

public class MineQuanZiActivity extends BaseMvpActivity implements View.OnClickListener{

    /**
     * Pages in tab order. titleList must hold the same number of entries in the same order,
     * because the adapter pairs titles with fragments by index.
     */
    private List<Fragment> fragmentList;

    private String[] titleList;

    private TabLayout mTabLayout;

    private ViewPager mViewPager;

    /**
     * The list starts empty here and is filled in initViewsAndEvents.
     */
    public MineQuanZiActivity() {
        fragmentList = new ArrayList<>();
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        initTitleLeftIVAndMidTv(R.string.MineQuanzi);

        mTabLayout = (TabLayout) findViewById(R.id.tab_page);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        // Title i labels fragment i, as added just below.
        titleList = new String[]{"我加入的", "发现圈子", "我管理的"};//标题

        fragmentList.add(new QuanZiWJRDFragment());
        fragmentList.add(new QuanZiFXQZFragment());
        fragmentList.add(new QuanZiMineMangerFragment());

        // Three pages have at most two neighbours, so a limit of 3 keeps every fragment alive when
        // the user switches tabs instead of rebuilding it.
        mViewPager.setOffscreenPageLimit(3);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter. The first tab is then selected explicitly.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.getTabAt(0).select();
        TextView textView = (TextView) findViewById(R.id.et_event_search);
        // The text view is registered as well, and onClick handles it the same way as the
        // container id.
        textView.setOnClickListener(this);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linear_event_search_container);
        linearLayout.setOnClickListener(this);
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected BasePresenter registePresenter() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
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
    protected int getContentViewLayoutID() {
        return R.layout.activity_mine_quan_zi;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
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
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    public void onClick(View v) {
        // Both search views start SearchQuanZiActivity with qzSearchType set to 1 in the extras
        // bundle. Any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.et_event_search:
            case R.id.linear_event_search_container:
                Bundle bundle=new Bundle();
                bundle.putInt("qzSearchType",1);
                readyGo(SearchQuanZiActivity.class,bundle);
                break;
        }
    }
}
