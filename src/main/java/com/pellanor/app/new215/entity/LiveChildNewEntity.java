/*
 * Pairs a sort id with an image url; the two-argument constructor stores its second argument in
 * url.
 */
package com.pellanor.app.new215.entity;

public class LiveChildNewEntity {
    public String sortId;//这里指的是子类轮播图的id
    public String url;//这里指的是子类轮播的地址

    public LiveChildNewEntity() {
    }

    public LiveChildNewEntity(String sortIdStr,String titleStr) {
        this.sortId = sortIdStr;
        this.url = titleStr;
    }

}
