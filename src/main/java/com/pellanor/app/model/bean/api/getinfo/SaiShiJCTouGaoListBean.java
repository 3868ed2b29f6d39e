package com.pellanor.app.model.bean.api.getinfo;

/**
 * The user's contributions in an activity (api/activity/getActivityDetialByUser); no caller reads a field of it.
 */
public class SaiShiJCTouGaoListBean {
}
