/*
 * Carries one page of an organization's activities. Each record gathers an activity's id, title
 * and image, its type and state codes, its price and charge flags, its start, end and sign-up
 * times, several counters and its location parts. All fields have getters only, so records are
 * read exactly as they arrive.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of an organization's activities (api/activity/getActivitiesByOrganId).
 */
public class LianMengDetailHuoDongBean {
    /**
     * Null when the answer has no records; nothing here creates an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headUrl;
        /**
         * activityType, activityState and lineType are plain int codes, and each reads as 0 when
         * missing.
         */
        private int activityType;
        private int activityState;
        /**
         * price is a String, not a number, so no arithmetic is done on it here; whether the
         * activity charges is held separately in the int isCharge.
         */
        private String price;
        private int isCharge;
        private int isGood;
        /**
         * isSign is a String while isCharge and isGood are ints, so it cannot be tested with a
         * numeric comparison.
         */
        private String isSign;
        private int lineType;
        /**
         * All four times are kept as strings; nothing here parses or orders them.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String signStartTime;
        private String signEndTime;
        /**
         * The five counters are ints that read as 0 when absent; appnlicantNum keeps its spelling
         * in both the field and the getter.
         */
        private int readNum;
        private int signNum;
        private int appnlicantNum;
        private int collectNum;
        private int activityCommentNum;
        /**
         * pname, cname, dname and activityAddress are separate strings, and nothing here joins
         * them into one address.
         */
        private String pname;
        private String cname;
        private String dname;
        private String activityAddress;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getActivityState() {
            return activityState;
        }

        public String getPrice() {
            return price;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public int getIsGood() {
            return isGood;
        }

        public String getIsSign() {
            return isSign;
        }

        public int getLineType() {
            return lineType;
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

        public int getReadNum() {
            return readNum;
        }

        public int getSignNum() {
            return signNum;
        }

        public int getAppnlicantNum() {
            return appnlicantNum;
        }

        public int getCollectNum() {
            return collectNum;
        }

        public int getActivityCommentNum() {
            return activityCommentNum;
        }

        public String getPname() {
            return pname;
        }

        public String getCname() {
            return cname;
        }

        public String getDname() {
            return dname;
        }

        public String getActivityAddress() {
            return activityAddress;
        }
    }
}
