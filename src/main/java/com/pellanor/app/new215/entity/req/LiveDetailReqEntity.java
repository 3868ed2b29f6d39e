/*
 * Holds the content id, type and operator text for a detail request, all set at construction.
 */
package com.pellanor.app.new215.entity.req;

public class LiveDetailReqEntity {
    public int contentId;
    public int type;
    public String operator;

    public LiveDetailReqEntity(int contentId, int type, String operator) {
        this.contentId = contentId;
        this.type = type;
        this.operator = operator;
    }
}
