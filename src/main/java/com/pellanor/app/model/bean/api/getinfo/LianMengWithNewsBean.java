/*
 * Joins an organization with its fan count, whether the current user follows it, a content count
 * and a list of its latest news summaries. Every field is read-only, so a follow change is not
 * kept in this object.
 */
package com.pellanor.app.model.bean.api.getinfo;

import java.util.List;

/**
 * An alliance organization with its latest news.
 */
public class LianMengWithNewsBean {
    private OrganizationBean organization;
    /**
     * fansnum and allContentCount read as 0 and isfocus as false when missing.
     */
    private int fansnum;
    private boolean isfocus;
    private int allContentCount;
    private List<NewsInfosBean> newsInfos;

    public OrganizationBean getOrganization() {
        return organization;
    }

    public int getFansnum() {
        return fansnum;
    }

    public boolean isIsfocus() {
        return isfocus;
    }

    public int getAllContentCount() {
        return allContentCount;
    }

    public List<NewsInfosBean> getNewsInfos() {
        return newsInfos;
    }

    /**
     * One news summary: title, image, and read, like and comment counts, all read-only.
     */
    public static class NewsInfosBean {
        private String title;
        private String imgUrl;
        private int readNum;
        private int likeNum;
        private int commentsNum;

        public String getTitle() {
            return title;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getReadNum() {
            return readNum;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public int getCommentsNum() {
            return commentsNum;
        }
    }
}
