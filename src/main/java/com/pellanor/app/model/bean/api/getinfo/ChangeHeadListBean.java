/*
 * One page of head images with a total; each record pairs an image address with its content text,
 * and both are read only through getters.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the recommended head images.
 */
public class ChangeHeadListBean {
    private int total;
    private List<RecordsBean> records;

    public int getTotal() {
        return total;
    }

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String imgUrl;
        private String content;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getContent() {
            return content;
        }
    }
}
