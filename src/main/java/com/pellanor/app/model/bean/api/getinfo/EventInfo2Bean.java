/*
 * Wraps the list of the user's activities in three nested levels. Each entry holds two counts plus
 * an activityinfosign, and that holds an activity id and the full ActivityInfoBean. Every class
 * exposes getters only, so values come from reflective filling and otherwise keep Java defaults.
 * Reading an activity's title walks getActivitylist, getActivityinfosign, getActivityInfo and
 * getTitle, and any link in that chain may be null when the input omits it.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * The user's signed-up activities (api/user/myactivitiesapi).
 */
public class EventInfo2Bean {
    /**
     * The list is null, not empty, when the input lacks it, so code that iterates it has to check
     * first.
     */
    private List<ActivitylistBean> activitylist;

    public List<ActivitylistBean> getActivitylist() {
        return activitylist;
    }

    public static class ActivitylistBean {
        private ActivityinfosignBean activityinfosign;
        /**
         * These counts sit on the entry and not on ActivityInfoBean, which keeps its own
         * collectNum; the two are separate fields and need not match.
         */
        private int activityCommentNum;
        private int activityCollectNum;

        public ActivityinfosignBean getActivityinfosign() {
            return activityinfosign;
        }

        public int getActivityCommentNum() {
            return activityCommentNum;
        }

        public int getActivityCollectNum() {
            return activityCollectNum;
        }

        public static class ActivityinfosignBean {
            /**
             * activityId is stored apart from activityInfo.id, and nothing here ensures that they
             * hold the same number.
             */
            private int activityId;
            private ActivityInfoBean activityInfo;

            public int getActivityId() {
                return activityId;
            }

            public ActivityInfoBean getActivityInfo() {
                return activityInfo;
            }

            public static class ActivityInfoBean {
                private int id;
                private String title;
                private String headUrl;
                /**
                 * price, isCharge and the other int flags are raw codes copied as given; an absent
                 * one reads 0, which callers cannot tell apart from a real 0.
                 */
                private int price;
                private int isCharge;
                private int isGood;
                private int isSign;
                private int isApprove;
                private int lineType;
                private int activityState;
                /**
                 * All four times are kept as strings and are never parsed here, so their format is
                 * whatever the input supplied and any comparison falls to callers.
                 */
                private String activityStartTime;
                private String activityEndTime;
                private String signStartTime;
                private String signEndTime;
                private int readNum;
                private int signNum;
                private int collectNum;
                /**
                 * pname, cname, dname and activityAddress are separate strings; joining them for
                 * display is left to callers, and each may be null on its own.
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

                public int getPrice() {
                    return price;
                }

                public int getIsCharge() {
                    return isCharge;
                }

                public int getIsGood() {
                    return isGood;
                }

                public int getIsSign() {
                    return isSign;
                }

                public int getIsApprove() {
                    return isApprove;
                }

                public int getLineType() {
                    return lineType;
                }

                public int getActivityState() {
                    return activityState;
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

                public int getCollectNum() {
                    return collectNum;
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
    }
}
