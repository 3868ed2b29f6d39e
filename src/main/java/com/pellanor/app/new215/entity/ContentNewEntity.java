/*
 * Holds counts and a display style for one content item; news_readNum is a String, while the
 * course and activity counts are ints.
 */
package com.pellanor.app.new215.entity;

public class ContentNewEntity {

    public int course_readnum;//课程浏览量
    public int course_comnum;//课程评论量
    public int course_focusnum;//关注量

    public String news_readNum;
    public int id;
    public int contentType;//内容样式
    public String image;
    public int activity_signNum;//活动报名数量
    public int activity_readNum;
    public String title;
    public String createTime;
    public int news_showtype;

}
