/*
 * Immutable request whose only field, the message id, is fixed by the constructor.
 */
package com.pellanor.app.model.bean.message.request;

/**
 * Asks for one feedback message; 0 asks for the latest.
 */
public class ReqFeedbackMessageDetailBean {
    private int id;

    public ReqFeedbackMessageDetailBean(int id) {
        this.id = id;
    }
}
