/*
 * Wraps the headline list two levels deep: lightList holds the records, and each record is one
 * MarqueeDetailsBean. Each headline gives a title and an address with its int type, a drill type
 * with its string value, and a live status with an invite code. Every field is read-only.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * The scrolling headlines of the home page.
 */
public class MarqueeListBean {
    /**
     * Null when the answer has no lightList, so reading the records needs a null check at both
     * levels.
     */
    private LightListBean lightList;

    public LightListBean getLightList() {
        return lightList;
    }

    public static class LightListBean {
        private List<MarqueeDetailsBean> records;

        public List<MarqueeDetailsBean> getRecords() {
            return records;
        }

        /**
         * liveStatus "1": the live is on.
         */
        public static class MarqueeDetailsBean {
            private String title;
            private String url;
            private int urlType;
            /**
             * drillType is an int while drillValue is a string, so the value is never converted
             * here.
             */
            private int drillType;
            private String drillValue;
            /**
             * A String, so it has to be compared as text, for example "1".equals(getLiveStatus()),
             * which also copes with null.
             */
            private String liveStatus;
            private String liveInviteCode;

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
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

            public String getLiveStatus() {
                return liveStatus;
            }

            public String getLiveInviteCode() {
                return liveInviteCode;
            }
        }
    }
}
