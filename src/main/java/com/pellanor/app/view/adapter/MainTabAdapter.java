/*
 * Feeds the main screen's pager one fragment per tab, taken by position from the list given to the
 * constructor.
 */
package com.pellanor.app.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.base.BaseFragment;

import java.util.ArrayList;

/**
 * MainActivity 底部五个 tab 的页面适配器，页面顺序即列表顺序
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference, not copied; getItem and getCount read it on every call, so its order is
     * the tab order.
     */
    private ArrayList<BaseFragment> mFragments;

    public MainTabAdapter(ArrayList<BaseFragment> fragments, FragmentManager fm) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
