/*
 * Holds a live category's id and display name, both set together by the two-argument constructor.
 */
package com.pellanor.app.new215.entity;

/**
 * @description:直播的分类item
 */
public class LiveSortNewEntity {
    public String titleStr;//这里指的是分类名称
    public String sortId;//这里指的是分类id

    public LiveSortNewEntity() {
    }

    public LiveSortNewEntity(String sortId,String titleStr) {
        this.sortId = sortId;
        this.titleStr = titleStr;
    }

}
