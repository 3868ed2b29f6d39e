/*
 * Request carrying a course id, last class id and learn length; it has setters only, so nothing in
 * it reads the values back.
 */
package com.pellanor.app.model.bean.school.request;

public class ChooseCourseReq {

    private int courseid;
    private int lastclassid;
    private int learnlength;

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setLastclassid(int lastclassid) {
        this.lastclassid = lastclassid;
    }

    public void setLearnlength(int learnlength) {
        this.learnlength = learnlength;
    }
}
