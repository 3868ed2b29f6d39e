/*
 * A read-only page of banners: the outer object holds only the records list. Each RecordsBean
 * carries the image and title to show, plus the fields that decide what a tap leads to. urlType
 * and drillType are int codes, and drillValue is their string argument. Their meaning is decided
 * by the code that reads them; liveInviteCode is one more string alongside.
 */
package com.pellanor.app.model.bean.homepage;

import java.util.List;

/**
 * One page of banners.
 */
public class HomeBannerBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String title;
        private String imgUrl;
        private String headImg;
        private int urlType;
        private int drillType;
        private String drillValue;
        private String liveInviteCode;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getUrlType() {
            return urlType;
        }

        public int getDrillType() {
            return drillType;
        }

        public String getDrillValue() {
            return drillValue;
        }

        public String getLiveInviteCode() {
            return liveInviteCode;
        }
    }
}
