/*
 * Holds a page of ranking records, each with its own votes and a nested userRank block for the
 * viewing user. Records are read-only apart from votes and isVote, whose setters let a list show a
 * vote in place. The record's votes and userRank's votes are separate fields, so changing one
 * never changes the other.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of a match round's ranking (api/activity/rankingList); each record carries the user's own rank.
 */
public class RankListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private int userId;
        private String userName;
        private String userHeadPic;
        private int votes;
        /**
         * Has a setter but no getter in this class, so nothing here reads it back after setIsVote.
         */
        private String isVote;
        private UserRankBean userRank;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserHeadPic() {
            return userHeadPic;
        }

        public int getVotes() {
            return votes;
        }

        /**
         * Replaces the count with the given value and does not add to it. For a count of 12, a
         * caller recording one more vote passes 13.
         */
        public void setVotes(int votes) {
            this.votes = votes;
        }

        public void setIsVote(String isVote) {
            this.isVote = isVote;
        }

        public UserRankBean getUserRank() {
            return userRank;
        }

        public static class UserRankBean {
            private int rownum;
            private int votes;
            private String userName;
            private String userHeadPic;
            private String contributeName;

            public int getRownum() {
                return rownum;
            }

            public int getVotes() {
                return votes;
            }

            public String getUserName() {
                return userName;
            }

            public String getUserHeadPic() {
                return userHeadPic;
            }

            public String getContributeName() {
                return contributeName;
            }
        }
    }
}
