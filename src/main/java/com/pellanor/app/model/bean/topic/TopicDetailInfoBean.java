/*
 * Wraps the detail in a topicDetail object, which is null when absent, so check it before reading
 * the title, cover or link.
 */
package com.pellanor.app.model.bean.topic;

/**
 * 话题详情
 */
public class TopicDetailInfoBean {

    private TopicDetailBean topicDetail;

    public TopicDetailBean getTopicDetail() {
        return topicDetail;
    }

    public static class TopicDetailBean {
        private String title;
        private String coverUrl;
        // 外部链接，为空时使用默认的专题页
        private String externalLink;

        public String getTitle() {
            return title;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        /**
         * Returned as is with no check here; the caller picks between this link and the default
         * page.
         */
        public String getExternalLink() {
            return externalLink;
        }
    }
}
