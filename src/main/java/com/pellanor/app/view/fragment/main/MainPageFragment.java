/*
 * Hosts a tab strip over a ViewPager. initViewsAndEvents finds both views in the hosting activity,
 * links the TabLayout to the pager so the tabs follow the pager's pages, and registers this
 * fragment as the pager's page-change listener. MyFragmentPagerAdapter serves pages from fragments
 * and titles from titleList.
 */
package com.pellanor.app.view.fragment.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.cytetec.library.eventbus.EventCenter;
import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;
import com.pellanor.app.model.base.BaseMvpFragment;
import com.pellanor.app.model.base.BasePresenter;

import java.util.ArrayList;

public class MainPageFragment extends BaseMvpFragment implements ViewPager.OnPageChangeListener {
    private ViewPager mViewpager;
    private TabLayout mTabLayout;
  private ArrayList<BaseMvpFragment> fragments;
    private ArrayList<BaseMvpFragment> sortList;
  private boolean show = false;
    private int lastPosition=-1;
    private int healthPosition=-1;
    private int assetPosition=-1;
    private int qualityPosition=-1;
    private ArrayList<String> titleList = new ArrayList<>();

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        // initView must run first, because initTab and initEvent dereference the tab layout and
        // pager it finds.
        super.initViewsAndEvents();
        initView();
        initDates();
        initTab();
        initEvent();
    }

    private void initEvent() {
        mViewpager.addOnPageChangeListener(this);
    }

    private void initTab() {
        mTabLayout.setupWithViewPager(mViewpager);
    }

    private void initView() {
        // Both views are found through the activity, so these ids must resolve in the activity's
        // hierarchy.
        mTabLayout = (TabLayout) getActivity().findViewById(R.id.tab_main);
        mViewpager = (ViewPager) getActivity().findViewById(R.id.vp_main_page);
    }

    private void initDates() {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_main_page;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected BasePresenter registrPresenter() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * getItem returns existing instances from fragments instead of creating new ones, so fragments
     * must be filled before this adapter is used; its size is the page count.
     */
    class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // There may be fewer titles than pages; a missing title comes back as an empty string.
            // For example, two titles over three pages give "" for position 2.
            if (position<titleList.size()) {
                return titleList.get(position);
            } else
          return "";
        }
    }

}
