/*
 * Pages fragments held in a list of tab entities, one page per entity, for a ViewPager. Replacing
 * an entry's fragment changes both its id and its position answer, so after notifyDataSetChanged
 * the pager drops the old fragment and asks getItem for the new one.
 */
package com.pellanor.app.new215.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pellanor.app.new215.entity.TabEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Shared with callers: refreshUI stores their list and getTabEntityList returns it, neither
     * making a copy.
     */
    List<TabEntity> tabEntityList = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);

    }

    public void removeAllFragment() {
        if (tabEntityList != null) {
            tabEntityList.clear();
        }

        notifyDataSetChanged();
    }

    public void refreshUI(List<TabEntity> entityList) {
        this.tabEntityList = entityList;
        notifyDataSetChanged();
    }

    public List<TabEntity> getTabEntityList() {
        return tabEntityList;
    }

    /**
     * Replaces the entry at num, or appends when num is at or past the end, without notifying, so
     * callers refresh afterwards. Example: with 3 tabs, num 5 appends as the fourth.
     */
    public void modifyFragment(int num, TabEntity tabEntity) {
        if (tabEntityList == null) {
            tabEntityList = new ArrayList<>();
        }
        if (tabEntityList.size() > num) {
            tabEntityList.set(num, tabEntity);
        } else {
            tabEntityList.add(tabEntity);
        }
    }

    @Override
    public Fragment getItem(int num) {

        if (tabEntityList != null && tabEntityList.size() > num) {
            return tabEntityList.get(num).fragment;
        }

        return null;
    }

    @Override
    public int getCount() {
        if (tabEntityList == null) {
            return 0;
        }
        return tabEntityList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public long getItemId(int position) {
        if (tabEntityList != null && tabEntityList.size() > position) {
            // FragmentPagerAdapter names cached fragments by this id, so using the fragment's
            // identity hash gives a swapped-in fragment a new id instead of reusing the old cached
            // one.
            return System.identityHashCode(tabEntityList.get(position).fragment);
        }
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment still in the list reports its current index; one that is gone returns
        // POSITION_NONE, which makes the ViewPager remove its page on the next
        // notifyDataSetChanged.
        if (tabEntityList != null) {
            for (int i = 0; i < tabEntityList.size(); i++) {
                if (tabEntityList.get(i).fragment == object) {
                    return i;
                }
            }
        }
        return POSITION_NONE;
    }



}
