/*
 * Carries one page of recommended videos together with a total count; each record gives an id, a
 * title, a cover image, the publishing organization's name and avatar, and read and comment
 * counts. Every field is read-only, so a page is shown as delivered.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of recommended videos (api/information/getRecommendVideo).
 */
public class HomeZhiBoGetBean {
    /**
     * total is a separate int that nothing here derives from records; it reads as 0 when absent.
     */
    private int total;
    /**
     * Null when the answer has no records.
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
        private String headImg;
        private String organizationTitle;
        private String organizationAvatar;
        /**
         * Both counts are ints that read as 0 when absent.
         */
        private int readNum;
        private int commentsNum;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getOrganizationTitle() {
            return organizationTitle;
        }

        public String getOrganizationAvatar() {
            return organizationAvatar;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getCommentsNum() {
            return commentsNum;
        }
    }
}
