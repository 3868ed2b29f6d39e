/*
 * Holds only a news id, set once by the constructor.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Asks for one news item.
 */
public class RequestNewsInformationDetailBean {
    private int newsid;

    public RequestNewsInformationDetailBean(int newsid) {
        this.newsid = newsid;
    }
}
