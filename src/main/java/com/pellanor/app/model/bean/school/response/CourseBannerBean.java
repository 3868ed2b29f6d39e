/*
 * Read-only banner row: the courseId it points to, which is 0 when absent, plus the title, image
 * link and nickname shown with it.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * A banner of the course page (api/tMdBannerConfig/getBannerList).
 */
public class CourseBannerBean {
    private int courseId;
    private String title;
    private String headImg;
    private String nickName;

    public int getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getNickName() {
        return nickName;
    }
}
