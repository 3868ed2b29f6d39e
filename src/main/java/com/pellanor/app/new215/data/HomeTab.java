/*
 * Home-screen tab built on TabLayout.Tab, showing a custom view inflated from item_new_home_tab;
 * setTextStr sets its title text. The tab also acts as its own selection listener: onTabSelected
 * stores in isSelect whether the selected tab is this instance, then calls switchIndicatorStatus,
 * which build also calls once. setTextStr and build return the tab so calls can be chained.
 */
package com.pellanor.app.new215.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.pellanor.app.R;

/**
 * @description: 主页TAB条目
 */
public class HomeTab extends TabLayout.Tab implements TabLayout.OnTabSelectedListener{
    private Context mContext;
    private TextView tvTitle;
    private View itemView;
    /**
     * Changed only in onTabSelected; true while this tab is the last one reported as selected.
     */
    private boolean isSelect = false;
    public HomeTab(Context context) {
        this.mContext = context;
        init();
    }
    private void init() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_new_home_tab,null);
        setCustomView(itemView);
        tvTitle = itemView.findViewById(R.id.tv_item_new_tab_title);
        // The listener is added only if the tab already has a parent layout when init runs.
        if (parent != null) {
            parent.addOnTabSelectedListener(this);
        }
    }

    /***************************设置属性区域*****************************/
    public HomeTab setTextStr(String score) {
        if (tvTitle != null) {
            tvTitle.setText(score);
        }
        return this;
    }


    public HomeTab build() {
        switchIndicatorStatus();
        return this;
    }
    public void setSelect() {
        super.select();
    }
    @Override
    public boolean isSelected() {
        return super.isSelected();
    }

    /***************************内部方法区域*****************************/
    public void switchIndicatorStatus() {
    }

    /***************************回调方法区域*****************************/
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab == this) {
            isSelect = true;
        } else {
            isSelect = false;
        }
        switchIndicatorStatus();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
