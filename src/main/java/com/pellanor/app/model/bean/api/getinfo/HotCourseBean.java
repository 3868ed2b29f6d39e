package com.pellanor.app.model.bean.api.getinfo;

/**
 * Hot or typed course list answer (api/course/getHotCourseList); no caller reads a field of it.
 */
public class HotCourseBean {
}
