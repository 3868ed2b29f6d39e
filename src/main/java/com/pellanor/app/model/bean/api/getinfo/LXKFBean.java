/*
 * Holds one title and value pair as read-only strings; either is null when absent.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * One customer-service contact entry: title is the kind (phone, mailbox, official, address), value the text shown.
 */
public class LXKFBean {
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
