/*
 * Holds one page of app messages: the outer object wraps a page that carries a total and this
 * page's records. Each record holds its text, timestamps, the kind and id of what it points at,
 * its read state, and a nested user id. Only readState has a setter, so the list can mark a
 * message read in its local copy while every other field stays as received.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of app messages.
 */
public class AppMessageListBean {
    private MessageIPageBean messageIPage;

    public MessageIPageBean getMessageIPage() {
        return messageIPage;
    }

    public static class MessageIPageBean {
        /**
         * Records hold only this page, so total can be larger than records.size().
         */
        private int total;
        private List<RecordsBean> records;

        public int getTotal() {
            return total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        /**
         * targetType and activityType tell what the message points at; readState 1 means read.
         */
        public static class RecordsBean {
            private int id;
            private int userId;
            private String title;
            private String content;
            private int targetType;
            private int targetId;
            private int activityType;
            /**
             * The only field with a setter; setReadState(1) marks the record read in the local
             * copy.
             */
            private int readState;
            private String createTime;
            private String updateTime;
            /**
             * Holds a single user id, kept apart from the record's own userId.
             */
            private UserGroupJoinInfoBean userGroupJoinInfo;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public int getTargetType() {
                return targetType;
            }

            public int getTargetId() {
                return targetId;
            }

            public int getActivityType() {
                return activityType;
            }

            public int getReadState() {
                return readState;
            }

            public void setReadState(int readState) {
                this.readState = readState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public UserGroupJoinInfoBean getUserGroupJoinInfo() {
                return userGroupJoinInfo;
            }

            public static class UserGroupJoinInfoBean {
                private int userId;

                public int getUserId() {
                    return userId;
                }
            }
        }
    }
}
