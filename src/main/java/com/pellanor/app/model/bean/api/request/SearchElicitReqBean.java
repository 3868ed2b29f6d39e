/*
 * Holds only the keyword, set once; nothing here checks it for null or empty.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request for search suggestions of a keyword.
 */
public class SearchElicitReqBean {
    private String keyword;

    public SearchElicitReqBean(String keyword) {
        this.keyword = keyword;
    }
}
