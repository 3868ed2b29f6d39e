/*
 * One page of topics plus a total; a caller can compare the total with the records loaded so far
 * to tell whether more pages remain.
 */
package com.pellanor.app.model.bean.topic;

import java.util.List;

/**
 * 话题分页列表
 */
public class TopicBean {

    private int total;
    /**
     * Null rather than empty when the answer has no records.
     */
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String coverUrl;
        // 1：置顶
        private int isTop;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public int getIsTop() {
            return isTop;
        }
    }
}
