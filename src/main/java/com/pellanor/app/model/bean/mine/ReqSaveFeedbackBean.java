/*
 * Holds one feedback text, fixed when the object is built, since there is no setter or getter.
 */
package com.pellanor.app.model.bean.mine;

/**
 * A feedback message.
 */
public class ReqSaveFeedbackBean {
    private String content;

    public ReqSaveFeedbackBean(String content) {
        this.content = content;
    }
}
