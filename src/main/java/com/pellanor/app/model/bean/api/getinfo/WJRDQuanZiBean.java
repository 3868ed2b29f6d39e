/*
 * Holds a page of records, each with a group id, a join count and a nested groupInfo carrying the
 * title, the image and the counts.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the circles the user joined.
 */
public class WJRDQuanZiBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        /**
         * The id sits on the record, not in groupInfo, which has no id of its own, so identify an
         * entry through getGroupId().
         */
        private int groupId;
        private int joinNum;
        private GroupInfoBean groupInfo;

        public int getGroupId() {
            return groupId;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public GroupInfoBean getGroupInfo() {
            return groupInfo;
        }

        /**
         * peopleNum and dynamicNum are read-only counts as received.
         */
        public static class GroupInfoBean {
            private String title;
            private String headImg;
            private int peopleNum;
            private int dynamicNum;

            public String getTitle() {
                return title;
            }

            public String getHeadImg() {
                return headImg;
            }

            public int getPeopleNum() {
                return peopleNum;
            }

            public int getDynamicNum() {
                return dynamicNum;
            }
        }
    }
}
