/*
 * Holds a page of question records behind an extra questionPoolList wrapper. id and title are read
 * through getters, while questionType, inviteCode and indexUrl are public fields read directly.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * 题库（api/question/page）
 */
public class QuestionPoolBean {

    private QuestionPoolListBean questionPoolList;

    public QuestionPoolListBean getQuestionPoolList() {
        return questionPoolList;
    }

    public static class QuestionPoolListBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int id;
            private String title;
            // 0、2：直接答题；其他：需输入邀请码
            public int questionType;
            /**
             * inviteCode and indexUrl default to null when not sent. Nothing here checks them
             * against questionType.
             */
            public String inviteCode;
            public String indexUrl;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
