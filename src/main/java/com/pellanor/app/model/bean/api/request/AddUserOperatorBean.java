/*
 * Fixed once built: the constructor sets all five fields and there is no setter or getter, so a
 * changed value needs a new instance.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Records a jump into the WeChat mini program ("in"), for statistics.
 */
public class AddUserOperatorBean {
    private String type;
    private int contentId;
    private int capType;
    private String routeId;
    private String ip;

    public AddUserOperatorBean(String type, int contentId, int capType, String routeId, String ip) {
        this.type = type;
        this.contentId = contentId;
        this.capType = capType;
        this.routeId = routeId;
        this.ip = ip;
    }
}
