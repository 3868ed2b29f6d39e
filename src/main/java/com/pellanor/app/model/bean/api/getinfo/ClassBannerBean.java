package com.pellanor.app.model.bean.api.getinfo;

/**
 * Course banner answer (api/course/getBanner); no caller reads a field of it.
 */
public class ClassBannerBean {
}
