/*
 * Maps one page of notices as a list of records, each with content, an image link and a creation
 * time, all strings read as given. There is no total count, so this page alone says nothing about
 * further pages, and records is null when absent.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of an activity's notices (api/activity/getInformationList).
 */
public class EventListNoticeInfoBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String content;
        private String imgUrl;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
