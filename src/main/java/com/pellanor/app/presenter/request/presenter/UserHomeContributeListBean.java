/*
 * Read-only bean for one page of a user's contribution list: a list of RecordsBean, with getters
 * and no setters.
 */
package com.pellanor.app.presenter.request.presenter;

import java.util.List;

/**
 * One page of a user's contributions (the user's home page).
 */
public class UserHomeContributeListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * One contribution: the activity it belongs to, its score, its creation time and two int
     * status codes.
     */
    public static class RecordsBean {
        private int id;
        private String activityTitle;
        /**
         * score and createTime are kept as text and are not parsed.
         */
        private String score;
        private String createTime;
        private int rankStatus;
        private int promotionStatus;

        public int getId() {
            return id;
        }

        public String getActivityTitle() {
            return activityTitle;
        }

        public String getScore() {
            return score;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getRankStatus() {
            return rankStatus;
        }

        public int getPromotionStatus() {
            return promotionStatus;
        }
    }
}
