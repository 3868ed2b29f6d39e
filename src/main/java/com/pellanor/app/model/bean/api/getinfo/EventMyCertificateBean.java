/*
 * Holds one certificate's title and image address; both have getters only, so nothing outside the
 * class can change them after loading.
 */
package com.pellanor.app.model.bean.api.getinfo;

/**
 * A certificate the user won in an activity (api/activity/getMyCertificate).
 */
public class EventMyCertificateBean {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
