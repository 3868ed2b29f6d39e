/*
 * Holds a course id in two fields whose names differ only in case; the one-argument constructor
 * fills both, while each setter changes only its own field.
 */
package com.pellanor.app.model.bean.school.request;

public class CourseDetailReq {
    private int courseid;
    private int courseId;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public CourseDetailReq(int courseid) {
        this.courseid = courseid;
        // Both spellings get the same value, so either getter returns the id until a setter
        // changes one of them.
        this.courseId = courseid;
    }

    public CourseDetailReq() {
    }
}
