/*
 * A read-only advert record shaped like a banner entry, with status added, drillValue stored as an
 * int, and two extra strings, ext1 and appId.
 */
package com.pellanor.app.model.bean.homepage;

/**
 * The floating advert; status 1 shows it.
 */
public class HomeFloatAdvBean {
    private String title;
    private String imgUrl;
    private String headImg;
    private int status;
    private int urlType;
    private int drillType;
    private int drillValue;
    private String ext1;
    private String appId;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getStatus() {
        return status;
    }

    public int getUrlType() {
        return urlType;
    }

    public int getDrillType() {
        return drillType;
    }

    /**
     * This is an int, unlike the string drillValue of HomeBannerBean.RecordsBean, so the two
     * cannot share one parser without a conversion.
     */
    public int getDrillValue() {
        return drillValue;
    }

    public String getExt1() {
        return ext1;
    }

    public String getAppId() {
        return appId;
    }
}
