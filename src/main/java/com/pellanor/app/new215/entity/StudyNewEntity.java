/*
 * Carries the text and images one course card shows, either copied from a CourseListBean or built
 * from a section id and a chapter number.
 */
package com.pellanor.app.new215.entity;

import com.pellanor.app.model.bean.school.response.CourseListBean;

// 课程
public class StudyNewEntity {

    public CourseListBean courseListBean;

    public String tagStr;
    public String titleStr;
    public String sourceStr;
    public String sourceImg;
    public String imageUrl;


    /**
     * The bean must not be null, since its getters run before it is stored; it is kept so callers
     * can reach fields that are not copied.
     */
    public StudyNewEntity(CourseListBean courseListBean) {
        this.tagStr = courseListBean.getCourseTypeName();
        this.titleStr = courseListBean.getTitle();
        this.sourceStr = courseListBean.getOrganizationTitle();
        this.sourceImg = courseListBean.getOrganizationHeadUrl();
        this.imageUrl = courseListBean.getHeadImg();
        this.courseListBean = courseListBean;
    }

    public StudyNewEntity(String sortId, String chapterNum) {
        this.sortId = sortId;
        // Builds the title from both arguments: sortId "3" and chapterNum "5" give "栏目3的第5篇文章".
        // courseListBean, tagStr and sourceImg stay null on this path.
        this.titleStr = "栏目"+sortId+"的第"+chapterNum+"篇文章";
        this.imageUrl = "https://img.jiaoyubao.cn/product/images/495235.jpg";
        this.sourceStr = "少年志-未来课堂";
    }

    public StudyNewEntity() {
    }

    public String sortId;

}
