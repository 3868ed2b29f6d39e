/*
 * Two strings with getters only; no constructor or setter fills them.
 */
package com.pellanor.app.model.bean.api.request;

/**
 * A help entry: question and answer.
 */
public class HelpBean {
    private String title;
    private String answer;

    public String getTitle() {
        return title;
    }

    public String getAnswer() {
        return answer;
    }
}
