package com.pellanor.app.model.bean.api.getinfo;

/**
 * Sign-up status of an activity (api/activity/getActivitySignStatus); no caller reads a field of it.
 */
public class SaiShiJCBMBean {
}
