/*
 * Pairs a remote image url with a local file path. isCache checks whether that file exists at the
 * moment of the call, and toStr formats both values inside braces.
 */
package com.pellanor.app.new215.data.entity;

import java.io.File;

/**
 * 本地图片地址存储
 */
public class ImageCacheEntity {
    public String imgUrl;

    public String localUrl;

    public boolean isCache() {
        File file = new File(localUrl);
        return file.exists();
    }

    public String toStr() {
        return "{" +
                "localUrl:" + localUrl +
                "," +
                "imgUrl:" + imgUrl +
                "}";
    }
}
