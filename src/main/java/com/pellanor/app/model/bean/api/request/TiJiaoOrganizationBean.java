/*
 * Name, region, contact and phone, four Strings fixed by the constructor; since they share one
 * type, the arguments are easy to swap.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * An organization's application to join.
 */
public class TiJiaoOrganizationBean {
    private String name;
    private String region;
    private String contact;
    private String tel;

    public TiJiaoOrganizationBean(String name, String region, String contact, String tel) {
        this.name = name;
        this.region = region;
        this.contact = contact;
        this.tel = tel;
    }
}
