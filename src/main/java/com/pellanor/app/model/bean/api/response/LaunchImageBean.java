/*
 * Read-only: nothing in the class sets imgUrl, so it stays null unless filled from outside.
 */
package com.pellanor.app.model.bean.api.response;

/**
 * The launch advert image.
 */
public class LaunchImageBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
