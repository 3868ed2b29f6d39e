package com.pellanor.app.model.bean.school.request;

/**
 * Request for the top course types; no caller sets a field of it.
 */
public class CourseLabel {
}
