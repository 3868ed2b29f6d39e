/*
 * Response model for a user's course list: a total count plus a list of per-course entries, each a
 * getter/setter record of course, type and organization data with image URLs, counters and
 * learning progress. Every accessor reads or writes its field directly with no checks, so values
 * are exactly what the caller or deserializer puts in.
 */
package com.pellanor.app.model.bean.school.response;

import java.io.Serializable;
import java.util.List;

public class MyClassesBean implements Serializable {

    /**
     * Stored apart from courseList and never checked against its size, so the count and the list
     * length can disagree.
     */
    private int userCourseCount;
    /**
     * Null until setCourseList runs, so callers must check it before iterating.
     */
    private List<CourseListBean> courseList;

    public int getUserCourseCount() {
        return userCourseCount;
    }

    public void setUserCourseCount(int userCourseCount) {
        this.userCourseCount = userCourseCount;
    }

    /**
     * Returns the stored list reference itself, so changes made through the result show up in this
     * object.
     */
    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * Static nested entry type, so instances are made without an outer MyClassesBean; it has the
     * fields of MyCourseBean plus organization head image, collect count and comment count.
     */
    public static class CourseListBean {


        private String organzationHeadImg;
        private int collectCount;
        private String headImg;
        private String typetitle;
        /**
         * Kept as a raw string; nothing here parses or validates it as a time.
         */
        private String statrtlearntime;
        private String coursetitle;
        private String imgUrl;
        private int organizationid;
        private int commentNum;
        private int readnum;
        private String organzationtitle;
        private int typeid;
        private int courseid;
        /**
         * Plain int with no unit set here, and nothing links it to statrtlearntime.
         */
        private int learninglength;
        /**
         * Raw int code with no value mapping in this class; an entry that never had it set reads
         * as zero.
         */
        private int status;

        public String getOrganzationHeadImg() {
            return organzationHeadImg;
        }

        public void setOrganzationHeadImg(String organzationHeadImg) {
            this.organzationHeadImg = organzationHeadImg;
        }

        public int getCollectCount() {
            return collectCount;
        }

        public void setCollectCount(int collectCount) {
            this.collectCount = collectCount;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getTypetitle() {
            return typetitle;
        }

        public void setTypetitle(String typetitle) {
            this.typetitle = typetitle;
        }

        public String getStatrtlearntime() {
            return statrtlearntime;
        }

        public void setStatrtlearntime(String statrtlearntime) {
            this.statrtlearntime = statrtlearntime;
        }

        public String getCoursetitle() {
            return coursetitle;
        }

        public void setCoursetitle(String coursetitle) {
            this.coursetitle = coursetitle;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public int getOrganizationid() {
            return organizationid;
        }

        public void setOrganizationid(int organizationid) {
            this.organizationid = organizationid;
        }

        public int getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(int commentNum) {
            this.commentNum = commentNum;
        }

        public int getReadnum() {
            return readnum;
        }

        public void setReadnum(int readnum) {
            this.readnum = readnum;
        }

        public String getOrganzationtitle() {
            return organzationtitle;
        }

        public void setOrganzationtitle(String organzationtitle) {
            this.organzationtitle = organzationtitle;
        }

        public int getTypeid() {
            return typeid;
        }

        public void setTypeid(int typeid) {
            this.typeid = typeid;
        }

        public int getCourseid() {
            return courseid;
        }

        public void setCourseid(int courseid) {
            this.courseid = courseid;
        }

        public int getLearninglength() {
            return learninglength;
        }

        public void setLearninglength(int learninglength) {
            this.learninglength = learninglength;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
