/*
 * A read-only page whose records each wrap one ActivityInfoBean, so callers go through getRecords
 * and then getActivityInfo before reaching any activity field. ActivityInfoBean mixes int flags
 * (isGood, isCharge, isSign), the int codes lineType and activityState, a double price, time
 * strings, and the three place parts pname, cname and dname plus a free-text address. Its four
 * counters are ints, and every field reads its default, 0 or null, when left unfilled.
 */
package com.pellanor.app.model.bean.mine;

import java.util.List;

/**
 * One page of the user's activities and matches.
 */
public class MyEvents2Bean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private ActivityInfoBean activityInfo;

        /**
         * Returns null if the record was not filled with an activity; nothing here supplies a
         * default.
         */
        public ActivityInfoBean getActivityInfo() {
            return activityInfo;
        }

        public static class ActivityInfoBean {
            private int id;
            private String title;
            private String headUrl;
            private int isGood;
            private int isCharge;
            private double price;
            private int lineType;
            private int isSign;
            private int activityState;
            /**
             * The sign-up and activity windows are four separate strings; nothing in the class
             * parses them or checks their order.
             */
            private String signStartTime;
            private String signEndTime;
            private String activityStartTime;
            private String activityEndTime;
            /**
             * The three name parts are kept apart, so callers join pname, cname and dname
             * themselves when showing a full place.
             */
            private String pname;
            private String cname;
            private String dname;
            private String activityAddress;
            private int readNum;
            private int signNum;
            private int collectNum;
            private int commentNum;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public int getIsGood() {
                return isGood;
            }

            /**
             * Returned as the raw int. price is a separate field, and the class does not link the
             * two.
             */
            public int getIsCharge() {
                return isCharge;
            }

            public double getPrice() {
                return price;
            }

            public int getLineType() {
                return lineType;
            }

            public int getIsSign() {
                return isSign;
            }

            public int getActivityState() {
                return activityState;
            }

            public String getSignStartTime() {
                return signStartTime;
            }

            public String getSignEndTime() {
                return signEndTime;
            }

            public String getActivityStartTime() {
                return activityStartTime;
            }

            public String getActivityEndTime() {
                return activityEndTime;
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

            public int getReadNum() {
                return readNum;
            }

            public int getSignNum() {
                return signNum;
            }

            public int getCollectNum() {
                return collectNum;
            }

            public int getCommentNum() {
                return commentNum;
            }
        }
    }
}
