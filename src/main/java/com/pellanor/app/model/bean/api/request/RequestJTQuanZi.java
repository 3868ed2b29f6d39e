/*
 * Carries a group id and a description text, both fixed by the constructor, since no setters or
 * getters exist.
 */
package com.pellanor.app.model.bean.api.request;

public class RequestJTQuanZi {
    /**
     * groupId : 2
     * description : 我申请加入第1小组。
     */

    private int groupId;
    private String description;

    public RequestJTQuanZi(int groupId, String description) {
        this.groupId = groupId;
        this.description = description;
    }
}
