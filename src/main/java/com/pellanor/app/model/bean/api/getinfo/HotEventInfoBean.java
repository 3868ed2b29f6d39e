/*
 * Holds a hot activity's title, its type title and an image address, all read-only strings.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A hot activity on the home page (api/homepage/hotActivity).
 */
public class HotEventInfoBean {
    private String title;
    private String typeTitle;
    private String headUrl;

    public String getTitle() {
        return title;
    }

    public String getTypeTitle() {
        return typeTitle;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
