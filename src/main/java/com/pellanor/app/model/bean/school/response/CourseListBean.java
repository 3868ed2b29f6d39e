/*
 * Flat read-only course row. headImg and imgUrl are two separate image links, and the
 * organization's title and head image sit in the row itself rather than in a nested bean as in
 * CouresDetailBean.
 */
package com.pellanor.app.model.bean.school.response;

/**
 * A course of a type (api/course/getCourseListNew).
 */
public class CourseListBean {
    private int id;
    private String title;
    private String headImg;
    private String imgUrl;
    private String courseTypeName;
    private String organizationTitle;
    private String organizationHeadUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public String getOrganizationTitle() {
        return organizationTitle;
    }

    public String getOrganizationHeadUrl() {
        return organizationHeadUrl;
    }
}
