/*
 * Wraps one page of the user's contributions as a list of records, each giving an id, a code
 * number, a title, an image, an author name and a rank status. Every field has a getter only, so a
 * page is read as it arrives and is never edited in place.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the user's own contributions to an activity (api/activity/getMyContribute).
 */
public class EventMyWorksBean {
    /**
     * Null when the answer carries no records, since nothing here creates an empty list.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String id;
        private String codeNo;
        private String title;
        private String imgUrl;
        private String userName;
        private int rankStatus;

        public String getId() {
            return id;
        }

        public String getCodeNo() {
            return codeNo;
        }

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getUserName() {
            return userName;
        }

        public int getRankStatus() {
            return rankStatus;
        }
    }
}
