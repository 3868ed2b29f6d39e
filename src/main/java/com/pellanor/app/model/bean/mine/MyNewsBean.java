/*
 * Read-only shape of one collected news entry: the outer class only scopes RecordsBean, whose
 * record keeps its own title and updater and nests the news item in NewsInfoBean.
 */
package com.pellanor.app.model.bean.mine;

/**
 * The user's collected news.
 */
public class MyNewsBean {

    public static class RecordsBean {
        private String title;
        private String updateBy;
        /**
         * Null when the answer carries no newsInfo object, so check it before reading the nested
         * fields.
         */
        private NewsInfoBean newsInfo;

        public String getTitle() {
            return title;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public NewsInfoBean getNewsInfo() {
            return newsInfo;
        }

        public static class NewsInfoBean {
            private String title;
            private String headImg;
            /**
             * Up to three image links are kept as separate fields, and any of them is null when
             * absent.
             */
            private String imgurl1;
            private String imgurl2;
            private String imgurl3;
            private String videoUrl;
            /**
             * An int, so a missing readNum reads as 0.
             */
            private int readNum;
            private String updateBy;

            public String getTitle() {
                return title;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getImgurl1() {
                return imgurl1;
            }

            public String getImgurl2() {
                return imgurl2;
            }

            public String getImgurl3() {
                return imgurl3;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getReadNum() {
                return readNum;
            }

            public String getUpdateBy() {
                return updateBy;
            }
        }
    }
}
