/*
 * Carries an open flag, a title, a description and a head image. All four are set together by the
 * one constructor and never change afterwards, since no setters exist.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestApplyGroupInfoBean {
  /*  {"description":"","headImg":"","isOpen":1,"title":"第五小组"}*/

    private int isOpen;
    private String title;
    private String description;
    private String headImg;

    public RequestApplyGroupInfoBean(int isOpen, String title, String description, String headImg) {
        this.isOpen = isOpen;
        this.title = title;
        this.description = description;
        this.headImg = headImg;
    }

}
