/*
 * Maps an activity's detail into a focus flag, an ActivityinfoBean with texts and time windows,
 * and an OrganizationBean with counts. All fields are read through getters only, and absent fields
 * keep Java defaults. The time fields are strings that this class never parses, so comparing or
 * formatting them happens in callers. Either nested bean may be null when the input lacks it.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * Activity detail as the older screens read it (api/activity/activitydetailsapi).
 */
public class EventListDetailInfoBean {
    /**
     * This field is read through isIsFocus, its only accessor, and has no setter.
     */
    private boolean isFocus;
    private ActivityinfoBean activityinfo;
    private OrganizationBean organization;

    public boolean isIsFocus() {
        return isFocus;
    }

    public ActivityinfoBean getActivityinfo() {
        return activityinfo;
    }

    public OrganizationBean getOrganization() {
        return organization;
    }

    public static class ActivityinfoBean {
        private String title;
        private String headUrl;
        private String content;
        private String description;
        private String votingRules;
        private String activityStartTime;
        private String activityEndTime;
        private String signStartTime;
        private String signEndTime;
        /**
         * There are three fixed sets of contribute and vote windows, suffixed 1 to 3. A fourth set
         * would need new fields and getters, and any set the input leaves out stays null.
         */
        private String contributeStartTime1;
        private String contributeEndTime1;
        private String voteStartTime1;
        private String voteEndTime1;
        private String contributeStartTime2;
        private String contributeEndTime2;
        private String voteStartTime2;
        private String voteEndTime2;
        private String contributeStartTime3;
        private String contributeEndTime3;
        private String voteStartTime3;
        private String voteEndTime3;

        public String getTitle() {
            return title;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getContent() {
            return content;
        }

        public String getDescription() {
            return description;
        }

        public String getVotingRules() {
            return votingRules;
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

        public String getContributeStartTime1() {
            return contributeStartTime1;
        }

        public String getContributeEndTime1() {
            return contributeEndTime1;
        }

        public String getVoteStartTime1() {
            return voteStartTime1;
        }

        public String getVoteEndTime1() {
            return voteEndTime1;
        }

        public String getContributeStartTime2() {
            return contributeStartTime2;
        }

        public String getContributeEndTime2() {
            return contributeEndTime2;
        }

        public String getVoteStartTime2() {
            return voteStartTime2;
        }

        public String getVoteEndTime2() {
            return voteEndTime2;
        }

        public String getContributeStartTime3() {
            return contributeStartTime3;
        }

        public String getContributeEndTime3() {
            return contributeEndTime3;
        }

        public String getVoteStartTime3() {
            return voteStartTime3;
        }

        public String getVoteEndTime3() {
            return voteEndTime3;
        }
    }

    public static class OrganizationBean {
        /**
         * clicknum is an int but fansNum is kept as a String, so using fansNum as a number means
         * parsing it in the caller.
         */
        private int clicknum;
        private String fansNum;

        public int getClicknum() {
            return clicknum;
        }

        public String getFansNum() {
            return fansNum;
        }
    }

    public static class ActivityroundsBean {
    }
}
