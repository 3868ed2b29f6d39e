/*
 * Maps one page of a round's contributions together with the round they belong to. iPage wraps the
 * records list, and currRound gives that round's id, number, vote flag and vote window.
 * RecordsBean inherits its entry fields from EventListEntriesBean and adds per-contribution data.
 * All members here are read-only getters, so absent fields keep Java defaults and absent nested
 * beans are null.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of contributions of a match round (api/activity/screenGameWorks), with the round it is in.
 */
public class EventListEntriesBean2 {
    /**
     * iPage is read through getIPage and is null when the input has no page, so
     * getIPage().getRecords() needs a check.
     */
    private IPageBean iPage;
    private CurrRoundBean currRound;

    public IPageBean getIPage() {
        return iPage;
    }

    public CurrRoundBean getCurrRound() {
        return currRound;
    }

    public static class IPageBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * A contribution; the entry fields (id, title, votes, rowno ...) come from EventListEntriesBean.
         */
        public static class RecordsBean extends EventListEntriesBean {
            private int userId;
            private String idCard;
            private String fileUrl;
            private String content;
            private String groupTitle;
            private int contributeType;
            /**
             * Each record carries its own roundId and roundNum, kept apart from currRound, and
             * nothing here checks that they match.
             */
            private int roundId;
            private int roundNum;
            /**
             * rankStatus, promotionStatus and isVoteTimeEnd are int codes copied as given and read
             * 0 when absent.
             */
            private int rankStatus;
            private int promotionStatus;
            private int isVoteTimeEnd;

            public int getUserId() {
                return userId;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public String getContent() {
                return content;
            }

            public String getGroupTitle() {
                return groupTitle;
            }

            public int getContributeType() {
                return contributeType;
            }

            public int getRoundId() {
                return roundId;
            }

            public int getRoundNum() {
                return roundNum;
            }

            public int getRankStatus() {
                return rankStatus;
            }

            public int getPromotionStatus() {
                return promotionStatus;
            }

            public int getIsVoteTimeEnd() {
                return isVoteTimeEnd;
            }
        }
    }

    public static class CurrRoundBean {
        private int id;
        private int roundNum;
        private int mayVote;
        /**
         * The vote times are unparsed strings, so deciding whether voting is open is left to
         * callers, alongside mayVote.
         */
        private String voteStartTime;
        private String voteEndTime;

        public int getId() {
            return id;
        }

        public int getRoundNum() {
            return roundNum;
        }

        public int getMayVote() {
            return mayVote;
        }

        public String getVoteStartTime() {
            return voteStartTime;
        }

        public String getVoteEndTime() {
            return voteEndTime;
        }
    }
}
