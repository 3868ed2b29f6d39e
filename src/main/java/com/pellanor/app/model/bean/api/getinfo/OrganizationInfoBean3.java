/*
 * Holds a page of organization records for list display, each with its fans count and follow flag.
 * Each record is read-only except the follow flag, which a list can flip in place after a follow
 * or unfollow.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of followed or recommended organizations.
 */
public class OrganizationInfoBean3 {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String title;
        private String headPic;
        private String description;
        private int fansNum;
        private boolean foucs;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getDescription() {
            return description;
        }

        public int getFansNum() {
            return fansNum;
        }

        public boolean isFoucs() {
            return foucs;
        }

        /**
         * Sets only foucs. fansNum keeps the received count, so a caller that shows the count must
         * adjust it separately.
         */
        public void setFoucs(boolean foucs) {
            this.foucs = foucs;
        }
    }
}
