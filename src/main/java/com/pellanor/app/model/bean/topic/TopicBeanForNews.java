/*
 * Reduces each linked topic to an id and a cover link; topics is null when the answer leaves it
 * out, so check before looping.
 */
package com.pellanor.app.model.bean.topic;

import java.util.List;

/**
 * 新闻关联的话题
 */
public class TopicBeanForNews {

    private List<TopicsBean> topics;

    public List<TopicsBean> getTopics() {
        return topics;
    }

    public static class TopicsBean {
        private int id;
        private String coverUrl;

        public int getId() {
            return id;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
