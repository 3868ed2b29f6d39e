/*
 * A read-only list of rooms: the outer object holds only data. Each Data entry carries one room's
 * channelId, title, cover image, userName and userAvator, plus two counters. Channel ids are
 * strings, while totalFavorte and visitCount are ints that read 0 when absent.
 */
package com.pellanor.app.model.bean.live;

import java.util.List;

/**
 * A list of live rooms (live/showLive, live/showRecommend).
 */
public class LiveTvListBean {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        private String channelId;
        private int totalFavorte;
        private String title;
        private String coverImage;
        private String userName;
        private String userAvator;
        private int visitCount;

        public String getChannelId() {
            return channelId;
        }

        public int getTotalFavorte() {
            return totalFavorte;
        }

        public String getTitle() {
            return title;
        }

        public String getCoverImage() {
            return coverImage;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserAvator() {
            return userAvator;
        }

        public int getVisitCount() {
            return visitCount;
        }
    }
}
