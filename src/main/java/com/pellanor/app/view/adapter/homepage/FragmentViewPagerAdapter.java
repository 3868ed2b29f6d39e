/*
 * Serves a ViewPager with a fixed list of Fragments, one page per entry, and takes each page's tab
 * title from an array indexed the same way.
 */
package com.pellanor.app.view.adapter.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> list = null;
    private String[] arrTabTitles = null;
    /**
     * 构造函数
     * @param manager FragmentManager
     * @param list 要显示的Fragment列表
     * @param arrTabTitles 每页的标题
     */
    public FragmentViewPagerAdapter(FragmentManager manager, List<Fragment> list,
                                    String[] arrTabTitles) {
        super(manager);
        this.list = list;
        this.arrTabTitles = arrTabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without a title array, every page has a null title; with one, the array needs at least
        // as many entries as the Fragment list.
        if (arrTabTitles == null) return null;
        return arrTabTitles[position];
    }
}
