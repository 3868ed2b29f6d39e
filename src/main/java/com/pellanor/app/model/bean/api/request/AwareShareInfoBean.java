package com.pellanor.app.model.bean.api.request;

/**
 * Request telling the server that a content was shared: its id and type (news 1, course 2, activity 3, match 4).
 */
public class AwareShareInfoBean {
    private int id;
    private int type;

    public AwareShareInfoBean(int id, int type) {
        this.id = id;
        this.type = type;
    }
}
