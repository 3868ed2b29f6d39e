/*
 * Holds a page of records, each pairing an id with a nested dataInfo that carries a title and a
 * file URL.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * One page of the user's bookshelf (api/user/getMyDataList).
 */
public class ShuJiaListBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private int id;
        /**
         * The title and file URL live only in dataInfo, so callers go through getDataInfo(), which
         * returns null if no nested object was set.
         */
        private DataInfoBean dataInfo;

        public int getId() {
            return id;
        }

        public DataInfoBean getDataInfo() {
            return dataInfo;
        }

        public static class DataInfoBean {
            private String title;
            private String fileUrl;

            public String getTitle() {
                return title;
            }

            public String getFileUrl() {
                return fileUrl;
            }
        }
    }
}
