/*
 * Flat model of one course: cover and head images, course and type titles and ids, organization
 * title and id, read count, learning start time, learned length and status. It carries the same
 * fields as MyClassesBean.CourseListBean except the organization head image, collect count and
 * comment count, and each accessor reads or writes its field directly.
 */
package com.pellanor.app.model.bean.school.response;

public class MyCourseBean {

    /**
     * 封面
     */
    private String imgUrl;
    private String headImg;
    private int readnum;
    private String typetitle;
    /**
     * Stored as an unparsed string; no time handling happens here.
     */
    private String statrtlearntime;
    private String organzationtitle;
    private int typeid;
    private String coursetitle;
    /**
     * Plain int id, zero if never set, which callers cannot tell apart from a real id of zero.
     */
    private int courseid;
    private int learninglength;
    /**
     * Integer code whose values are not defined in this class; zero when unset.
     */
    private int status;
    private int organizationid;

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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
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

    public String getCoursetitle() {
        return coursetitle;
    }

    public void setCoursetitle(String coursetitle) {
        this.coursetitle = coursetitle;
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
