/*
 * Pairs a tab's fragment with the menu entry it came from, taking the tab title from that entry.
 */
package com.pellanor.app.new215.entity;

import androidx.fragment.app.Fragment;

import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;

public class TabEntity {
    public String tabTitle;
    public Fragment fragment;
    public GetHomeMenuBean menuBean;

    public TabEntity(){

    }
    public TabEntity(Fragment fragment,GetHomeMenuBean menuBean) {
        this.fragment = fragment;
        this.menuBean = menuBean;
        // With a null menuBean the tab gets no title, and tabTitle stays null.
        if (menuBean != null){
            tabTitle = menuBean.getTitle();
        }
    }

}
