/*
 * A read-only page of growth records. Each RecordsBean has a targetType and targetId naming what
 * it points at, plus activityType, title, createTime and a certificate string.
 */
package com.pellanor.app.model.bean.mine;

import java.util.List;

/**
 * One page of growth records; targetType tells what each one points at (4: a certificate image).
 */
public class ChengZhangListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int targetType;
        private int targetId;
        private int activityType;
        private String title;
        private String createTime;
        private String certificate;

        public int getTargetType() {
            return targetType;
        }

        public int getTargetId() {
            return targetId;
        }

        public int getActivityType() {
            return activityType;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        /**
         * Returned as stored. Nothing in the class ties it to targetType, so callers check
         * targetType themselves.
         */
        public String getCertificate() {
            return certificate;
        }
    }
}
