package com.pellanor.app.model.bean.school.response;

/**
 * A top course type (api/course/getTopTypes); no caller reads a field of it.
 */
public class CourseTypeBean2 {
}
