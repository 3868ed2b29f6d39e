/*
 * Maps one page of the activity list: a total count and that page's records, each a flat
 * RecordsBean. Every field has only a getter, so the object cannot be changed once filled, and
 * absent fields keep Java defaults. Callers read records for display and total for paging.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the activity list (api/activity/getactivitylistapi).
 */
public class EventInfoBean {
    /**
     * total is a field independent of records and is read as given, so it need not equal
     * records.size().
     */
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headUrl;
        private int activityType;
        private int activityState;
        private int price;
        private int isCharge;
        private int isGood;
        /**
         * isSign is held as a String while isApprove and the other flags are ints, so checks on it
         * compare text, and it is null rather than 0 when absent.
         */
        private String isSign;
        private int isApprove;
        private int lineType;
        /**
         * The start and end times of the activity and of sign-up are unparsed strings; ordering or
         * formatting them happens outside this class.
         */
        private String activityStartTime;
        private String activityEndTime;
        private String signStartTime;
        private String signEndTime;
        /**
         * readNum holds a number and readNumTag a separate string, and nothing here derives one
         * from the other.
         */
        private int readNum;
        private String readNumTag;
        private int signNum;
        /**
         * appnlicantNum and signNum are separate counts, both read as given and 0 when absent.
         */
        private int appnlicantNum;
        private int collectNum;
        private int commentNum;
        private String typeDesc;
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

        public int getPrice() {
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

        public int getIsApprove() {
            return isApprove;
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

        public String getReadNumTag() {
            return readNumTag;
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

        public int getCommentNum() {
            return commentNum;
        }

        public String getTypeDesc() {
            return typeDesc;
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
