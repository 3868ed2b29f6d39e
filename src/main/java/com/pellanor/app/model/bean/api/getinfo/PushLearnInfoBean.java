/*
 * Holds a page of records, each carrying only an image URL. getRecords returns the stored list
 * itself, so changes made to it show through this bean.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of pushed learning cards (api/homepage/pushlearn).
 */
public class PushLearnInfoBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String imgUrl;

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
