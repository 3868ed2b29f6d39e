/*
 * Holds a page of records with a total count. Each record is read-only, with a title, cover and
 * file URLs, a creation time and a join flag.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the material centre (api/course/getDataList).
 */
public class ZiLiaoListBean {
    /**
     * Stored apart from records, and nothing here ties it to records.size(), so the two can
     * differ.
     */
    private int total;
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
        private String fileUrl;
        private String createTime;
        /**
         * Defaults to false when unset and has no setter here.
         */
        private boolean join;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public boolean isJoin() {
            return join;
        }
    }
}
