package com.pellanor.app.model.bean.api.getinfo;

/**
 * Growth value answer; no caller reads a field of it.
 */
public class GrowthValueInfoBean {
}
