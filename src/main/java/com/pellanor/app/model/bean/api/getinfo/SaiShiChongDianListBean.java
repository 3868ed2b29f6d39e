/*
 * Holds one course summary with its counts and a nested type holding only a title. All fields are
 * read-only through getters, and the ints read 0 when unset.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A course recommended for a match (api/activity/getActivityCourse).
 */
public class SaiShiChongDianListBean {
    private int id;
    private String title;
    private String headImg;
    private int readnum;
    private int commentNum;
    private int collectCount;
    /**
     * Null when not set, so getCoursetype().getTitle() needs a null check first.
     */
    private CoursetypeBean coursetype;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getReadnum() {
        return readnum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public CoursetypeBean getCoursetype() {
        return coursetype;
    }

    public static class CoursetypeBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
