/*
 * Wraps a list of DataBean entries plus an int lastRow. Each DataBean describes one organization
 * by id, type, title, image, fan count, focus flag, content total and a preformatted time text,
 * and it carries its own list of ContentsBean items. A ContentsBean keeps news, course and
 * activity counters side by side, with a plain int contentType. The int constants 1 to 4 are
 * declared on DataBean. Every accessor returns its field unchanged except getNews_readNum.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

public class LianMengWithContentBean {
    /**
     * lastRow : 1
     */

    private int lastRow;
    /**
     * Null until set; getData returns this same list object rather than a copy.
     */
    private List<DataBean> data;

    public int getLastRow() {
        return lastRow;
    }

    public void setLastRow(int lastRow) {
        this.lastRow = lastRow;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared static, so instances are created without an enclosing LianMengWithContentBean.
     */
    public static class DataBean {
        /**
         * Four distinct int codes, 1 to 4. No DataBean field holds them, and
         * ContentsBean.contentType is a plain int that is never checked against this set.
         */
        public static final int NEWS_TYPE = 1;
        public static final int COURSE_TYPE = 2;
        public static final int ACTIVITY1_TYPE = 3;
        public static final int ACTIVITY2_TYPE = 4;

        /**
         * beforTime : 2020年03月06日 星期五
         * fansnum : 0
         * isfocus : true
         * organizationId : 34
         * organizationTitle : 主题教育
         * organizationType : 22
         */

        private String beforTime;
        /**
         * Primitive counters such as fansnum and allContentCount read as 0 when never set.
         */
        private int fansnum;
        /**
         * A primitive boolean, so an unset value reads as false; its accessor is spelled
         * isIsfocus.
         */
        private boolean isfocus;
        private String organizationImage;
        private int organizationId;
        private String organizationTitle;
        private int organizationType;
        private int allContentCount;

        public int getOrganizationId() {
            return organizationId;
        }

        public void setOrganizationId(int organizationId) {
            this.organizationId = organizationId;
        }

        public int getOrganizationType() {
            return organizationType;
        }

        public void setOrganizationType(int organizationType) {
            this.organizationType = organizationType;
        }

        public boolean isIsfocus() {
            return isfocus;
        }

        public void setIsfocus(boolean isfocus) {
            this.isfocus = isfocus;
        }

        public int getFansnum() {
            return fansnum;
        }

        public void setFansnum(int fansnum) {
            this.fansnum = fansnum;
        }

        public int getAllContentCount() {
            return allContentCount;
        }

        public void setAllContentCount(int allContentCount) {
            this.allContentCount = allContentCount;
        }

        public String getOrganizationTitle() {
            return organizationTitle;
        }

        public void setOrganizationTitle(String organizationTitle) {
            this.organizationTitle = organizationTitle;
        }

        public String getOrganizationImage() {
            return organizationImage;
        }

        public void setOrganizationImage(String organizationImage) {
            this.organizationImage = organizationImage;
        }

        public String getBeforTime() {
            return beforTime;
        }

        public void setBeforTime(String beforTime) {
            this.beforTime = beforTime;
        }

        /**
         * Declared after the accessors but it is an ordinary field: it is null until set, so check
         * it for null before iterating getContents.
         */
        private List<ContentsBean> contents;

        public List<ContentsBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentsBean> contents) {
            this.contents = contents;
        }

        /**
         * One content item that holds the fields for news, course and activity kinds together.
         * Nothing here ties a counter to a kind, so the counters that do not apply stay at 0 or
         * null.
         */
        public static class ContentsBean {

            private String image;
            /**
             * Stored as a String, unlike the int counters beside it; its getter substitutes "0"
             * when it is null.
             */
            private String news_readNum;
            private int news_showtype;
            private int contentType;
            private int id;
            private String title;


            /**
             * Course counters; as primitive ints each reads 0 when never set.
             */
            private int course_readnum;
            private int course_focusnum;
            private int course_comnum;

            /**
             * Activity counters, which also default to 0.
             */
            private int activity_signNum;
            private int activity_readNum;

            /**
             * A public field with no accessor, so other code reads and writes it directly.
             */
            public String createTime;

            public int getCourse_readnum() {
                return course_readnum;
            }

            public void setCourse_readnum(int course_readnum) {
                this.course_readnum = course_readnum;
            }

            public int getCourse_focusnum() {
                return course_focusnum;
            }

            public void setCourse_focusnum(int course_focusnum) {
                this.course_focusnum = course_focusnum;
            }

            public int getCourse_comnum() {
                return course_comnum;
            }

            public void setCourse_comnum(int course_comnum) {
                this.course_comnum = course_comnum;
            }

            public int getActivity_signNum() {
                return activity_signNum;
            }

            public void setActivity_signNum(int activity_signNum) {
                this.activity_signNum = activity_signNum;
            }

            public int getActivity_readNum() {
                return activity_readNum;
            }

            public void setActivity_readNum(int activity_readNum) {
                this.activity_readNum = activity_readNum;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            /**
             * Returns "0" in place of null, so a caller can show the value without a null check;
             * any other stored text comes back unchanged, and Integer.parseInt on it can still
             * fail.
             */
            public String getNews_readNum() {
                return news_readNum == null ? "0" : news_readNum;
            }

            public void setNews_readNum(String news_readNum) {
                this.news_readNum = news_readNum;
            }

            public int getNews_showtype() {
                return news_showtype;
            }

            public void setNews_showtype(int news_showtype) {
                this.news_showtype = news_showtype;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }
        }
    }
}
