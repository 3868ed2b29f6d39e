/*
 * Holds only the news id, fixed by the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Likes a news item.
 */
public class RequestNewsGiveLikeBean {
    private int newsid;

    public RequestNewsGiveLikeBean(int newsid) {
        this.newsid = newsid;
    }
}
