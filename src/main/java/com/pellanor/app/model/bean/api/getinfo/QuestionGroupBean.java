/*
 * Holds a response flag, a message and a page of group records, each with an id and a title.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * 题目分组（api/question/{id}/group/page）
 */
public class QuestionGroupBean {

    /**
     * Defaults to false when never set, so isSuccess returns false for a response without it.
     */
    private boolean success;
    /**
     * Public with no getter, so callers read the field directly.
     */
    public String msg;
    private QuestionGroupListBean questionGroupList;

    public boolean isSuccess() {
        return success;
    }

    public QuestionGroupListBean getQuestionGroupList() {
        return questionGroupList;
    }

    public static class QuestionGroupListBean {
        private List<RecordsBean> records;

        public List<RecordsBean> getRecords() {
            return records;
        }

        public static class RecordsBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
