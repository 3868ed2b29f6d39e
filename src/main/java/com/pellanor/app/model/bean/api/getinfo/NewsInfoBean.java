/*
 * Flat Serializable record for one news item together with its organization: ids, titles, up to
 * three image paths, a video path, counters and focus and join flags. It only stores values, and
 * every getter returns its field unchanged. The sample comment above lists most keys. The fields
 * img, headImg, ortitle and headpic do not appear in it.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.io.Serializable;

public class NewsInfoBean implements Serializable {

    /**
     * typetitle : 推荐新闻
     * showtype : 3
     * oid : 601
     * organizationid : 13224
     * newstitle : b伟大的游戏而我
     * newsid : 106592
     * fansNum : 29
     * isfocus : true
     * isjoin : true
     * imgurl1 : 2019/07/18/20190718133836325.jpg
     * videourl :
     * readnum : 0
     * imgurl2 :
     * imgurl3 :
     * clicknum:阅读量沉底的
     * newsdescription : 2
     * typeid : 57
     */

    private String img;
    private String headImg;
    private String ortitle;
    private String typetitle;
    /**
     * An int layout code; no constants for its values are defined in this class.
     */
    private int showtype;
    /**
     * Separate from organizationid, and the sample gives the two different values, so one cannot
     * stand in for the other.
     */
    private int oid;
    private String headpic;
    private int organizationid;
    private String newstitle;
    private int newsid;
    private int fansNum;
    /**
     * isfocus and isjoin are primitive booleans, so they read as false when never set; their
     * accessors are isIsfocus and isIsjoin.
     */
    private boolean isfocus;
    private boolean isjoin;
    /**
     * The sample value is a relative path with no scheme or host.
     */
    private String imgurl1;
    /**
     * This field is blank in the sample, as are imgurl2 and imgurl3, so a blank value is an
     * expected case alongside null.
     */
    private String videourl;
    private int readnum;
    private String imgurl2;
    private String imgurl3;
    /**
     * A counter independent of readnum; nothing here keeps the two related.
     */
    private int clicknum;
    /**
     * Stored as a String even though the sample value is numeric, so arithmetic on it needs
     * parsing first.
     */
    private String newsdescription;
    /**
     * Paired with typetitle only by name; this class does not check that the id and the title
     * match.
     */
    private int typeid;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getOrtitle() {
        return ortitle;
    }

    public void setOrtitle(String ortitle) {
        this.ortitle = ortitle;
    }

    public String getTypetitle() {
        return typetitle;
    }

    public void setTypetitle(String typetitle) {
        this.typetitle = typetitle;
    }

    public boolean isIsjoin() {
        return isjoin;
    }

    public void setIsjoin(boolean isjoin) {
        this.isjoin = isjoin;
    }

    public int getShowtype() {
        return showtype;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public int getOrganizationid() {
        return organizationid;
    }

    public void setOrganizationid(int organizationid) {
        this.organizationid = organizationid;
    }

    public String getNewstitle() {
        return newstitle;
    }

    public void setNewstitle(String newstitle) {
        this.newstitle = newstitle;
    }

    public int getNewsid() {
        return newsid;
    }

    public void setNewsid(int newsid) {
        this.newsid = newsid;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public void setIsfocus(boolean isfocus) {
        this.isfocus = isfocus;
    }

    public String getImgurl1() {
        return imgurl1;
    }

    public void setImgurl1(String imgurl1) {
        this.imgurl1 = imgurl1;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public int getReadnum() {
        return readnum;
    }

    public void setReadnum(int readnum) {
        this.readnum = readnum;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getImgurl3() {
        return imgurl3;
    }

    public void setImgurl3(String imgurl3) {
        this.imgurl3 = imgurl3;
    }

    public int getClicknum() {
        return clicknum;
    }

    public void setClicknum(int clicknum) {
        this.clicknum = clicknum;
    }

    public String getNewsdescription() {
        return newsdescription;
    }

    public void setNewsdescription(String newsdescription) {
        this.newsdescription = newsdescription;
    }

    public int getTypeid() {
        return typeid;
    }

    public void setTypeid(int typeid) {
        this.typeid = typeid;
    }
}
