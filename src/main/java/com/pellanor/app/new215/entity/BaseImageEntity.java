/*
 * Abstract base class; each subclass supplies the card's image url through getUrl.
 */
package com.pellanor.app.new215.entity;

public abstract class BaseImageEntity {

    /**
     * @description 返回卡片对应的url地址
     */
    public abstract String getUrl();
}
