/*
 * One page of time line entries; each Content carries a type, a time string, a title and a
 * ContentObject naming the related user and activity. Among the private fields, only yyyy and mm
 * have setters, and the rest can only be read through getters.
 */
package com.pellanor.app.model.bean.api.request;

import java.util.List;

/**
 * One page of the growth time line.
 */
public class GrowUpTimeAxisBean {
    /**
     * getContent returns this list as stored, so it is null when nothing filled it.
     */
    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    /**
     * yyyy and mm are not sent: the list screen fills them from time ("yyyy-MM-dd ...").
     */
    public static class Content {
        /**
         * type is a public field, unlike the private getter-backed fields after it, so it is read
         * and written directly.
         */
        public int type;
        private String time;
        private String title;
        private String yyyy;
        private String mm;
        private ContentObject contentObject;

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getYyyy() {
            return yyyy;
        }

        public void setYyyy(String yyyy) {
            this.yyyy = yyyy;
        }

        public String getMm() {
            return mm;
        }

        public void setMm(String mm) {
            this.mm = mm;
        }

        public ContentObject getContentObject() {
            return contentObject;
        }

        /**
         * ContentObject and ActivityInfo are plain holders of public fields with no methods; their
         * ints stay 0 when unset.
         */
        public static class ContentObject {
            public int userId;
            public int activityId;
            public ActivityInfo activityInfo;
        }

        public static class ActivityInfo {
            public int joinTypeId;
            public int maxJoinNum;
            public int minJoinNum;
        }
    }
}
