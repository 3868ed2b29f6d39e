/*
 * Holds a page of records shaped like QuanZiDetailBean's, but with dynamicNum and isTop added and
 * no description. Each record is read-only except isJoin, whose setter lets a list update one row
 * after a join without reloading the page.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of circles.
 */
public class QuanZiHomeListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    /**
     * Not related by type to QuanZiDetailBean; the two share field names only.
     */
    public static class RecordsBean {
        private int id;
        private int userId;
        private String title;
        private String headImg;
        private int peopleNum;
        private int dynamicNum;
        private int isTop;
        private int isOpen;
        private int isExamine;
        private int isJoin;

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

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

        public int getIsTop() {
            return isTop;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public int getIsExamine() {
            return isExamine;
        }

        public int getIsJoin() {
            return isJoin;
        }

        /**
         * Changes only isJoin; peopleNum stays as received.
         */
        public void setIsJoin(int isJoin) {
            this.isJoin = isJoin;
        }
    }
}
