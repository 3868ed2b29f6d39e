/*
 * Holds two ints set only by the constructor; with no setters or getters, each shared content
 * needs a new instance.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * Request telling the server that a content was shared: eventKey the content's id, infoId its type (news 1, course 2,
 * activity 3, match 4), the names EventDetailListPresenter gives them.
 */
public class AwareShareInfoBean {
    private int eventKey;
    private int infoId;

    public AwareShareInfoBean(int eventKey, int infoId) {
        this.eventKey = eventKey;
        this.infoId = infoId;
    }
}
