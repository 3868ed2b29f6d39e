/*
 * Holds a list of hot search strings, and getHotList returns the stored list itself.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * The hot search words.
 */
public class SearchHotListBean {
    private List<String> hotList;

    public List<String> getHotList() {
        return hotList;
    }
}
