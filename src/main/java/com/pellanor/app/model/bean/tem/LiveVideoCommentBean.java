/*
 * One page of video comments that keeps only the records list. Each comment carries its author's
 * nick name and avatar link inline rather than in a nested user bean.
 */
package com.pellanor.app.model.bean.tem;

import java.util.List;

/**
 * One page of comments on a recorded live video.
 */
public class LiveVideoCommentBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        private String content;
        private String userNickName;
        private String userAvatar;
        /**
         * The time stays as text, so no format or time zone is applied here.
         */
        private String timestamp;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
