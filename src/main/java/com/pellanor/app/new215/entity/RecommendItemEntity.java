/*
 * Data holder for one feed item, delivered in lists by RecommendNewCallback and
 * CivilizationNoCallback. showType, headPic and contentList are public; every other field is
 * private and exposed by a getter with no setter. One item can nest several cards in contentList,
 * each a RecommendItemCollectionEntity.
 */
package com.pellanor.app.new215.entity;

import java.util.List;

/**
 * An item of the recommended feed or the civilization channel; showType picks its layout, contentType its kind.
 */
public class RecommendItemEntity {
    public int showType;
    public String headPic;
    public List<RecommendItemCollectionEntity> contentList;
    private int contentId;
    private int contentType;
    private String title;
    private String subTitle;
    private String orgName;
    /**
     * The read count is a String, so it can carry preformatted text rather than a number.
     */
    private String readNum;
    private boolean showRead;
    /**
     * Up to three image URLs, one getter each; nothing here checks which of them are set.
     */
    private String imgUrl1;
    private String imgUrl2;
    private String imgUrl3;
    private String chapterNumDesc;
    private String routeId;
    private String targetUrl;

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getReadNum() {
        return readNum;
    }

    public boolean isShowRead() {
        return showRead;
    }

    public String getImgUrl1() {
        return imgUrl1;
    }

    public String getImgUrl2() {
        return imgUrl2;
    }

    public String getImgUrl3() {
        return imgUrl3;
    }

    public String getChapterNumDesc() {
        return chapterNumDesc;
    }

    public String getRouteId() {
        return routeId;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
