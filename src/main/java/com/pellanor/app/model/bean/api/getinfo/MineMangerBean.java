/*
 * Carries one page of managed circles, each with an id, a title, an image, a member count and a
 * post count, all read-only.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the circles the user manages.
 */
public class MineMangerBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headImg;
        /**
         * Both counts are ints that read as 0 when absent.
         */
        private int joinNum;
        private int dynamicNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public int getDynamicNum() {
            return dynamicNum;
        }
    }
}
