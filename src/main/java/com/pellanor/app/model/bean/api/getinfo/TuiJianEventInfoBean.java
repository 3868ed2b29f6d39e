/*
 * Holds a page of activity records for list display, each read-only, with text, type and state
 * codes, a price and time fields. Codes and flags are ints and all four times are Strings, so any
 * decoding or date handling happens where the record is shown.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of recommended activities (api/activity/recommendActivitiesList).
 */
public class TuiJianEventInfoBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headUrl;
        private String organizationTitle;
        private int activityType;
        private int activityState;
        /**
         * price and isCharge are separate fields and nothing here derives one from the other. A
         * record can carry a price while isCharge reads 0.
         */
        private int price;
        private int isCharge;
        private int isGood;
        private int lineType;
        /**
         * readNumTag is a String, unlike the int counts in other records, so it is shown as
         * received rather than formatted here.
         */
        private String readNumTag;
        private String typeDesc;
        /**
         * The four times are raw Strings. Comparing them needs parsing first, since string order
         * matches time order only for fixed-width formats.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String signStartTime;
        private String signEndTime;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getOrganizationTitle() {
            return organizationTitle;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getActivityState() {
            return activityState;
        }

        public int getPrice() {
            return price;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public int getIsGood() {
            return isGood;
        }

        public int getLineType() {
            return lineType;
        }

        public String getReadNumTag() {
            return readNumTag;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public String getSignStartTime() {
            return signStartTime;
        }

        public String getSignEndTime() {
            return signEndTime;
        }
    }
}
