/*
 * Keeps the home menu list as one JSON string under the "HOME_MENUS" preference key. saveHomeMenu
 * writes the raw string, getCacheHomeMenuJSON reads it back unchanged, and getCacheHomeMenu parses
 * the same string with Gson into a list of GetHomeMenuBean.
 */
package com.pellanor.app.new215.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pellanor.app.model.bean.api.request.GetHomeMenuBean;
import com.pellanor.app.model.utils.ShareProferenceUtil;

import java.util.List;

/**
 * @description 用于加载缓存数据
 */
public class CacheDataUtils {
    private static CacheDataUtils utils;
    /**
     * Creates the instance lazily on the first call, and later callers share it.
     */
    public static CacheDataUtils getInstance() {
        if (utils == null) {
            synchronized (CacheDataUtils.class) {
                utils = new CacheDataUtils();
            }
        }
        return utils;
    }
    private CacheDataUtils() {

    }

    public List<GetHomeMenuBean> getCacheHomeMenu() {
        String menuStr = ShareProferenceUtil
                .getObject("HOME_MENUS", String.class);
        // The anonymous TypeToken subclass keeps the generic list type, so Gson can build
        // GetHomeMenuBean elements instead of untyped maps.
        return new Gson()
                .fromJson(menuStr,
                        new TypeToken<List<GetHomeMenuBean>>() {
                        }.getType());
    }
    public String getCacheHomeMenuJSON() {
        return ShareProferenceUtil
                .getObject("HOME_MENUS", String.class);
    }

    public void saveHomeMenu(String config) {
        ShareProferenceUtil.setObject("HOME_MENUS", config);
    }
}
