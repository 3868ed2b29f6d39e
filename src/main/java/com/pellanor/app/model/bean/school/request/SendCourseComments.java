/*
 * Write-only holder for a course comment: image URL, target id and type, course id and text
 * content. Strings left unset stay null and ints stay zero, since nothing initializes them.
 */
package com.pellanor.app.model.bean.school.request;

public class SendCourseComments {

    private String imgUrl;
    private int targetId;
    private int targetType;
    private int courseid;
    private String content;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
